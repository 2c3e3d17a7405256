<?xml version="1.0" encoding="UTF-8"?>
<#assign bid = object>
<#assign name = bid.name?xml>
<#assign ns = "http://www.branerix.com/businessinterface/" + name>
<definitions name="${name}" targetNamespace="${ns}"
    xmlns="http://schemas.xmlsoap.org/wsdl/" xmlns:soap="http://schemas.xmlsoap.org/wsdl/soap/"
    xmlns:tns="${ns}" xmlns:xsd="http://www.w3.org/2001/XMLSchema">
  <types>
    <xsd:schema targetNamespace="${ns}" elementFormDefault="qualified">
      <xsd:complexType name="${name}">
        <xsd:sequence>
<#list bid.attribute as attribute>
          <xsd:element name="${attribute.name?xml}" type="xsd:string" minOccurs="${attribute.isMandatory?then("1", "0")}"/>
</#list>
        </xsd:sequence>
      </xsd:complexType>
<#list bid.method as method>
      <xsd:element name="${method.name?xml}Request">
        <xsd:complexType>
          <xsd:sequence>
<#list method.methodArgument as argument>
            <xsd:element name="${argument.name?xml}" type="xsd:string" minOccurs="${argument.isMandatory?then("1", "0")}"/>
</#list>
          </xsd:sequence>
        </xsd:complexType>
      </xsd:element>
      <xsd:element name="${method.name?xml}Response">
        <xsd:complexType>
          <xsd:sequence>
            <xsd:element name="${name}" type="tns:${name}" minOccurs="0" maxOccurs="unbounded"/>
          </xsd:sequence>
        </xsd:complexType>
      </xsd:element>
</#list>
    </xsd:schema>
  </types>
<#list bid.method as method>
  <message name="${method.name?xml}Request">
    <part name="parameters" element="tns:${method.name?xml}Request"/>
  </message>
  <message name="${method.name?xml}Response">
    <part name="parameters" element="tns:${method.name?xml}Response"/>
  </message>
</#list>
  <portType name="${name}PortType">
<#list bid.method as method>
    <operation name="${method.name?xml}">
      <input message="tns:${method.name?xml}Request"/>
      <output message="tns:${method.name?xml}Response"/>
    </operation>
</#list>
  </portType>
  <binding name="${name}Binding" type="tns:${name}PortType">
    <soap:binding style="document" transport="http://schemas.xmlsoap.org/soap/http"/>
<#list bid.method as method>
    <operation name="${method.name?xml}">
      <soap:operation soapAction="${ns}/${method.name?xml}"/>
      <input><soap:body use="literal"/></input>
      <output><soap:body use="literal"/></output>
    </operation>
</#list>
  </binding>
  <service name="${name}Service">
    <port name="${name}Port" binding="tns:${name}Binding">
      <soap:address location="${(properties.serviceAddress!)?xml}${name}"/>
    </port>
  </service>
</definitions>
