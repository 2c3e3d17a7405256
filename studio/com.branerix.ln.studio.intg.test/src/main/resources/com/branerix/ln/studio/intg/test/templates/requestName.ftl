${object.eContainer().name}_${object.name}.xml
