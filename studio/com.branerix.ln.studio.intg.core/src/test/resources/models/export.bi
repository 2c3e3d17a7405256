<?xml version="1.0" encoding="UTF-8"?>
<BusinessInterface>
  <Datatype id="amount">
    <name>amount</name>
    <primitiveDatatype>decimal</primitiveDatatype>
  </Datatype>
</BusinessInterface>
