<?xml version="1.0" encoding="UTF-8"?>
<!--
  Turns an aggregated BOD schema (one file, its includes merged in by XSDFileHandler, schema elements
  prefixed "xsd") into business interface XML for BiImporter.importBI:
  - every named simple type, and every named complex type with simple content, becomes a simple
    Datatype (primitive datatype of its built-in base, or anyType with a base datatype); facets
    become Facets, attributes qualifier DatatypeRelationships;
  - every other named complex type becomes a complex Datatype with one DatatypeRelationship per
    element (and per attribute, as qualifier);
  - the first top-level element (the BOD) becomes a BusinessInterfaceDefinition with one Attribute
    per element of its type. A repeating element of a complex type becomes a Component (aggregation
    Relationship) unless the parameter suppressComponents is true; then it is a complex Attribute.
  - every built-in type an element or attribute is of becomes a simple Datatype of that name, so that
    every Attribute and DatatypeRelationship has a datatype.
  References name their target only (no idref); the importer links them by name. Ids take the form the
  model objects give themselves on save (bdt<datatype>, bid<BID>-comp<BID>, <owner>-attr<attribute> ...).
-->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
    xmlns:xsd="http://www.w3.org/2001/XMLSchema" exclude-result-prefixes="xsd">

  <xsl:output method="xml" indent="yes" encoding="UTF-8"/>

  <xsl:param name="suppressComponents" select="false()"/>

  <xsl:variable name="primitives" select="' anyType anyURI base64Binary boolean byte date dateTime decimal double duration ENTITIES ENTITY float gDay gMonth gMonthDay gYear gYearMonth hexBinary ID IDREF IDREFS int integer language long Name NCName negativeInteger NMTOKEN NMTOKENS nonNegativeInteger nonPositiveInteger normalizedString NOTATION positiveInteger QName short string time token unsignedByte unsignedInt unsignedLong unsignedShort '"/>
  <xsl:variable name="facets" select="' minInclusive minExclusive maxExclusive totalDigits fractionDigits length minLength maxLength enumeration whiteSpace pattern '"/>

  <xsl:key name="type" match="/xsd:schema/xsd:simpleType | /xsd:schema/xsd:complexType" use="@name"/>
  <xsl:key name="element" match="/xsd:schema/xsd:element" use="@name"/>
  <xsl:key name="group" match="/xsd:schema/xsd:group" use="@name"/>
  <!-- elements and attributes by the local name of their type -->
  <xsl:key name="typed" match="xsd:element[@type] | xsd:attribute[@type]"
      use="substring(@type, string-length(substring-before(@type, ':')) + 1 + number(contains(@type, ':')))"/>

  <xsl:template match="/xsd:schema">
    <BusinessInterface>
      <xsl:for-each select="//xsd:element[@type] | //xsd:attribute[@type]">
        <xsl:variable name="name"><xsl:call-template name="local"><xsl:with-param name="qname" select="@type"/></xsl:call-template></xsl:variable>
        <xsl:if test="not(key('type', $name)) and generate-id() = generate-id(key('typed', $name)[1])">
          <Datatype id="bdt{$name}">
            <name><xsl:value-of select="$name"/></name>
            <type>simple</type>
            <xsl:call-template name="primitiveAndBase"><xsl:with-param name="base" select="$name"/></xsl:call-template>
          </Datatype>
        </xsl:if>
      </xsl:for-each>
      <xsl:apply-templates select="xsd:simpleType[@name] | xsd:complexType[@name]"/>
      <xsl:apply-templates select="xsd:element[@name][1]" mode="bid"/>
    </BusinessInterface>
  </xsl:template>

  <!-- name without prefix -->
  <xsl:template name="local">
    <xsl:param name="qname"/>
    <xsl:choose>
      <xsl:when test="contains($qname, ':')"><xsl:value-of select="substring-after($qname, ':')"/></xsl:when>
      <xsl:otherwise><xsl:value-of select="$qname"/></xsl:otherwise>
    </xsl:choose>
  </xsl:template>

  <!-- the type of an element declaration (local name), following a ref to a top-level element -->
  <xsl:template name="elementType">
    <xsl:param name="element"/>
    <xsl:choose>
      <xsl:when test="$element/@type">
        <xsl:call-template name="local"><xsl:with-param name="qname" select="$element/@type"/></xsl:call-template>
      </xsl:when>
      <xsl:when test="$element/@ref">
        <xsl:variable name="ref"><xsl:call-template name="local"><xsl:with-param name="qname" select="$element/@ref"/></xsl:call-template></xsl:variable>
        <xsl:if test="key('element', $ref)/@type">
          <xsl:call-template name="local"><xsl:with-param name="qname" select="key('element', $ref)/@type"/></xsl:call-template>
        </xsl:if>
      </xsl:when>
    </xsl:choose>
  </xsl:template>

  <xsl:template name="elementName">
    <xsl:param name="element"/>
    <xsl:choose>
      <xsl:when test="$element/@name"><xsl:value-of select="$element/@name"/></xsl:when>
      <xsl:otherwise><xsl:call-template name="local"><xsl:with-param name="qname" select="$element/@ref"/></xsl:call-template></xsl:otherwise>
    </xsl:choose>
  </xsl:template>

  <!-- primitive datatype and base of a simple type derived from $base -->
  <xsl:template name="primitiveAndBase">
    <xsl:param name="base"/>
    <xsl:variable name="name"><xsl:call-template name="local"><xsl:with-param name="qname" select="$base"/></xsl:call-template></xsl:variable>
    <xsl:choose>
      <xsl:when test="not(key('type', $name)) and contains($primitives, concat(' ', $name, ' '))">
        <primitiveDatatype><xsl:value-of select="$name"/></primitiveDatatype>
      </xsl:when>
      <xsl:when test="key('type', $name)">
        <primitiveDatatype>anyType</primitiveDatatype>
        <base><xsl:value-of select="$name"/></base>
      </xsl:when>
      <xsl:otherwise>
        <primitiveDatatype>string</primitiveDatatype>
      </xsl:otherwise>
    </xsl:choose>
  </xsl:template>

  <xsl:template name="facets">
    <xsl:param name="restriction"/>
    <xsl:for-each select="$restriction/*[contains($facets, concat(' ', local-name(), ' '))]">
      <Facet>
        <type>
          <xsl:choose>
            <xsl:when test="local-name() = 'whiteSpace'">whitespace</xsl:when>
            <xsl:otherwise><xsl:value-of select="local-name()"/></xsl:otherwise>
          </xsl:choose>
        </type>
        <value><xsl:value-of select="@value"/></value>
      </Facet>
    </xsl:for-each>
  </xsl:template>

  <xsl:template name="qualifiers">
    <xsl:param name="owner"/>
    <xsl:for-each select="$owner//xsd:attribute[@name or @ref]">
      <xsl:variable name="name"><xsl:call-template name="elementName"><xsl:with-param name="element" select="."/></xsl:call-template></xsl:variable>
      <xsl:variable name="type"><xsl:call-template name="local"><xsl:with-param name="qname" select="@type"/></xsl:call-template></xsl:variable>
      <DatatypeRelationship id="bdt{$owner/@name}-bdtrel{$name}">
        <name><xsl:value-of select="$name"/></name>
        <isQualifier>true</isQualifier>
        <position><xsl:value-of select="position()"/></position>
        <xsl:if test="string($type)"><datatype><xsl:value-of select="$type"/></datatype></xsl:if>
      </DatatypeRelationship>
    </xsl:for-each>
  </xsl:template>

  <!-- simple types -->
  <xsl:template match="xsd:simpleType">
    <Datatype id="bdt{@name}">
      <name><xsl:value-of select="@name"/></name>
      <type>simple</type>
      <xsl:choose>
        <xsl:when test="xsd:restriction">
          <xsl:call-template name="primitiveAndBase"><xsl:with-param name="base" select="xsd:restriction/@base"/></xsl:call-template>
          <xsl:call-template name="facets"><xsl:with-param name="restriction" select="xsd:restriction"/></xsl:call-template>
        </xsl:when>
        <xsl:otherwise>
          <primitiveDatatype>string</primitiveDatatype>
        </xsl:otherwise>
      </xsl:choose>
    </Datatype>
  </xsl:template>

  <!-- complex types with simple content are simple datatypes with qualifiers -->
  <xsl:template match="xsd:complexType[xsd:simpleContent]">
    <xsl:variable name="derivation" select="xsd:simpleContent/*[1]"/>
    <Datatype id="bdt{@name}">
      <name><xsl:value-of select="@name"/></name>
      <type>simple</type>
      <xsl:call-template name="primitiveAndBase"><xsl:with-param name="base" select="$derivation/@base"/></xsl:call-template>
      <xsl:call-template name="facets"><xsl:with-param name="restriction" select="$derivation"/></xsl:call-template>
      <xsl:call-template name="qualifiers"><xsl:with-param name="owner" select="."/></xsl:call-template>
    </Datatype>
  </xsl:template>

  <!-- other complex types are complex datatypes -->
  <xsl:template match="xsd:complexType">
    <xsl:variable name="type" select="."/>
    <xsl:variable name="groups" select=".//xsd:group[@ref][generate-id(ancestor::xsd:complexType[1]) = generate-id($type)]"/>
    <xsl:variable name="elements" select=".//xsd:element[generate-id(ancestor::xsd:complexType[1]) = generate-id($type)] | key('group', $groups/@ref)//xsd:element[not(ancestor::xsd:complexType)]"/>
    <Datatype id="bdt{@name}">
      <name><xsl:value-of select="@name"/></name>
      <type>complex</type>
      <primitiveDatatype>anyType</primitiveDatatype>
      <xsl:if test="xsd:complexContent/xsd:extension/@base">
        <xsl:variable name="base"><xsl:call-template name="local"><xsl:with-param name="qname" select="xsd:complexContent/xsd:extension/@base"/></xsl:call-template></xsl:variable>
        <xsl:if test="key('type', $base)"><base><xsl:value-of select="$base"/></base></xsl:if>
      </xsl:if>
      <xsl:for-each select="$elements">
        <xsl:variable name="name"><xsl:call-template name="elementName"><xsl:with-param name="element" select="."/></xsl:call-template></xsl:variable>
        <xsl:variable name="elementType"><xsl:call-template name="elementType"><xsl:with-param name="element" select="."/></xsl:call-template></xsl:variable>
        <DatatypeRelationship id="bdt{$type/@name}-bdtrel{$name}">
          <name><xsl:value-of select="$name"/></name>
          <isQualifier>false</isQualifier>
          <position><xsl:value-of select="position()"/></position>
          <xsl:if test="string($elementType)"><datatype><xsl:value-of select="$elementType"/></datatype></xsl:if>
        </DatatypeRelationship>
      </xsl:for-each>
      <xsl:call-template name="qualifiers"><xsl:with-param name="owner" select="."/></xsl:call-template>
    </Datatype>
  </xsl:template>

  <!-- the BOD element -->
  <xsl:template match="xsd:element" mode="bid">
    <xsl:variable name="typeName"><xsl:call-template name="elementType"><xsl:with-param name="element" select="."/></xsl:call-template></xsl:variable>
    <BusinessInterfaceDefinition id="bid{@name}-comp{@name}">
      <name><xsl:value-of select="@name"/></name>
      <status>developing</status>
      <isTransactional>false</isTransactional>
      <xsl:call-template name="members">
        <xsl:with-param name="type" select="key('type', $typeName) | xsd:complexType"/>
        <xsl:with-param name="owner" select="concat('bid', @name, '-comp', @name)"/>
        <xsl:with-param name="depth" select="0"/>
      </xsl:call-template>
    </BusinessInterfaceDefinition>
  </xsl:template>

  <!-- Attributes (and Components) of a BID or component for the elements of a complex type;
       components are made one level deep only -->
  <xsl:template name="members">
    <xsl:param name="type"/>
    <xsl:param name="owner"/>
    <xsl:param name="depth"/>
    <xsl:variable name="groups" select="$type//xsd:group[@ref][generate-id(ancestor::xsd:complexType[1]) = generate-id($type)]"/>
    <xsl:for-each select="$type//xsd:element[generate-id(ancestor::xsd:complexType[1]) = generate-id($type)] | key('group', $groups/@ref)//xsd:element[not(ancestor::xsd:complexType)]">
      <xsl:variable name="name"><xsl:call-template name="elementName"><xsl:with-param name="element" select="."/></xsl:call-template></xsl:variable>
      <xsl:variable name="elementType"><xsl:call-template name="elementType"><xsl:with-param name="element" select="."/></xsl:call-template></xsl:variable>
      <xsl:variable name="complex" select="key('type', $elementType)[self::xsd:complexType and not(xsd:simpleContent)]"/>
      <xsl:choose>
        <xsl:when test="$complex and (@maxOccurs = 'unbounded' or @maxOccurs &gt; 1) and not($suppressComponents) and $depth = 0">
          <Relationship id="{$owner}-rel{$name}">
            <name><xsl:value-of select="$name"/></name>
            <type>aggregation</type>
            <multiplicity>
              <xsl:choose>
                <xsl:when test="@minOccurs = '0'">zeroToMany</xsl:when>
                <xsl:otherwise>oneToMany</xsl:otherwise>
              </xsl:choose>
            </multiplicity>
            <Component id="{$owner}-rel{$name}-comp{$name}">
              <name><xsl:value-of select="$name"/></name>
              <xsl:call-template name="members">
                <xsl:with-param name="type" select="$complex"/>
                <xsl:with-param name="owner" select="concat($owner, '-rel', $name, '-comp', $name)"/>
                <xsl:with-param name="depth" select="$depth + 1"/>
              </xsl:call-template>
            </Component>
          </Relationship>
        </xsl:when>
        <xsl:otherwise>
          <Attribute id="{$owner}-attr{$name}">
            <name><xsl:value-of select="$name"/></name>
            <position><xsl:value-of select="position()"/></position>
            <type>
              <xsl:choose>
                <xsl:when test="$complex">complex</xsl:when>
                <xsl:otherwise>simple</xsl:otherwise>
              </xsl:choose>
            </type>
            <xsl:if test="string($elementType)"><datatype><xsl:value-of select="$elementType"/></datatype></xsl:if>
            <isIdentifier>false</isIdentifier>
            <isMandatory><xsl:value-of select="not(@minOccurs = '0')"/></isMandatory>
            <isReadOnly>false</isReadOnly>
          </Attribute>
        </xsl:otherwise>
      </xsl:choose>
    </xsl:for-each>
  </xsl:template>

</xsl:stylesheet>
