/*
 * Static helpers that turn parameter, structure and header data into the forms a WSDL-based UI
 * needs. One group maps XML Schema type names onto a small set of basic type names, and maps those
 * onto capitalized SOAP type labels. Another group filters, copies and deduplicates Parameter
 * lists by their mandatory flag, type and attributes, or collects member names across a WService's
 * operation input structures. The rest merge headers by name and build occurrence descriptions and
 * underscore-joined names from colon-prefixed names. No state is shared between methods, and each
 * call is independent of any other.
 */
package com.branerix.ln.studio.apps.ui.wsdl;

import java.util.ArrayList;
import java.util.List;

public class WUtils {

    /**
     * Takes basic type names such as those returned by convertBasicType; "long" and "xmlNode" both
     * become "Long", and any unrecognised name falls back to "String". A null type throws, because
     * equals is called on it.
     */
    public static String getSoapType(String type, long tiv) {
        if (type.equals("long") || type.equals("xmlNode")) {
            return "Long";
        } else if (type.equals("double")) {
            return "Double";
        } else if (type.equals("stream")) {
            return "Stream";
        } else if (type.equals("string")) {
            return "String";
        } else if (type.equals("boolean")) {
            return "Boolean";
        } else if (type.equals("date") || type.equals("datetime")) {
            // Date types depend on tiv: for example, ("date", 1805) gives "Date", ("datetime",
            // 2000) gives "DateTime", and ("date", 1900) or ("date", 1804) gives "Utc".
            if (tiv >= 1805 && (tiv != 1900)) {
                if (type.equals("date")) {
                    return "Date";
                }

                return "DateTime";
            }

            return "Utc";
        }

        return "String";
    }

    /**
     * Uses the same filter as getMandatoryParameters: parameters with an empty type are ignored,
     * so this returns true exactly when that method would return a non-empty list. It stops at the
     * first match.
     */
    public static boolean hasMandatoryParameters(List<Parameter> parameters) {
        for (Parameter param : parameters) {
            if (!param.getType().equals("")) {
                if (param.isMandatory()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Returns the original Parameter objects in input order, not copies, so changes to the
     * result's elements are visible in the caller's list.
     */
    public static List<Parameter> getMandatoryParameters(List<Parameter> parameters) {
        List<Parameter> mandatoryParameters = new ArrayList<Parameter>();

        for (Parameter param : parameters) {
            if (!param.getType().equals("")) {
                if (param.isMandatory()) {
                    mandatoryParameters.add(param);
                }
            }
        }

        return mandatoryParameters;
    }

    /**
     * Returns true exactly when getDeclarationParameters would return a non-empty list. A
     * mandatory parameter of any other type counts at once, while a mandatory EmptyValue parameter
     * counts only through a mandatory attribute. Non-mandatory parameters never count, even if
     * their attributes are mandatory.
     */
    public static boolean hasDeclarationParameters(List<Parameter> parameters) {
        for (Parameter param : parameters) {
            if (param.isMandatory()) {
                if (param.getType().equals("EmptyValue")) {
                    List<Parameter> attrs = param.getAttributes();

                    if (attrs != null && !attrs.isEmpty()) {
                        for (Parameter attr : attrs) {
                            if (attr.isMandatory())
                                return true;
                        }
                    }
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    public static List<Parameter> getDeclarationParameters(List<Parameter> parameters) {
        List<Parameter> declarationParameters = new ArrayList<Parameter>();
        for (Parameter param : parameters) {
            if (param.isMandatory()) {
                List<Parameter> attrs = param.getAttributes();

                // Parameters of type EmptyValue are skipped; only their mandatory attributes are added
                if (!param.getType().equals("EmptyValue")) {
                    // The copy keeps name, types, occurrences, qualification and namespace data
                    // and passes null as the last constructor argument, so the flat list holds new
                    // objects separate from the input.
                    declarationParameters.add(new Parameter(param.getName(), param.getType(), param.getBasicType(), param.getMinOccurs(), param.getMaxOccurs(),
                            param.isQualified(), param.getNamespace(), param.getNamespacePrefix(), null));
                }

                // Mandatory attributes follow their owner directly. For example, a mandatory
                // "order" with mandatory attribute "id" and optional attribute "x" yields [order,
                // id], or just [id] if order's type is EmptyValue.
                if (attrs != null && !attrs.isEmpty()) {
                    for (Parameter attr : attrs) {
                        if (attr.isMandatory()) {
                            declarationParameters.add(new Parameter(attr.getName(), attr.getType(), attr.getBasicType(), attr.getMinOccurs(), attr.getMaxOccurs(),
                                    attr.isQualified(), attr.getNamespace(), attr.getNamespacePrefix(), null));
                        }
                    }
                }
            }
        }

        return declarationParameters;
    }

    /**
     * Matches a structure by exact name, and the first match wins. It returns that structure's own
     * member list, and null when no structure matches, so callers must check for null.
     */
    public static List<Parameter> getParametersForXmlStructure(String type, List<OperationXmlStructure> xmlStructures) {
        for (OperationXmlStructure struct : xmlStructures) {
            if (struct.getName().equals(type)) {
                return struct.getMembers();
            }
        }

        return null;
    }

    /**
     * Collects names of non-repeatable members from every input structure of every operation, in
     * the order of operations, then structures, then members. Duplicate names across structures
     * are kept.
     */
    public static List<String> determineCorrectParameters(WService service) {
        List<String> parameters = new ArrayList<String>();

        for (Operation operation : service.getOperations()) {
            List<OperationXmlStructure> classes = operation.getOperationXmlStructuresInput();

            for (OperationXmlStructure sc : classes) {
                for (Parameter param : sc.getMembers()) {
                    if (!param.isRepeatable()) {
                        // Skip members named like the structure itself
                        if (!param.getName().equals(sc.getName())) {
                            parameters.add(param.getName());
                        }
                    }
                }
            }
        }

        return parameters;
    }

    /**
     * The counterpart of determineCorrectParameters for repeatable members. Here no member is
     * skipped for sharing its structure's name, and duplicates are also kept.
     */
    public static List<String> determineCollectionParameters(WService service) {
        List<String> parameters = new ArrayList<String>();

        for (Operation operation : service.getOperations()) {
            List<OperationXmlStructure> classes = operation.getOperationXmlStructuresInput();

            for (OperationXmlStructure sc : classes) {
                for (Parameter param : sc.getMembers()) {
                    if (param.isRepeatable()) {
                        parameters.add(param.getName());
                    }
                }
            }
        }

        return parameters;
    }

    /**
     * Headers are merged by name. An existing entry's input and output flags can only be switched
     * on here, never off, and its namespace and other fields stay as first added.
     */
    public static void addMessageHeaderToCollection(MessageHeader messageHeader, List<MessageHeader> messageHeaderCollection) {
        for (MessageHeader header : messageHeaderCollection) {
            if (messageHeader.getName().equals(header.getName())) {
                // Update its value
                if (messageHeader.isUsedForInput()) {
                    // Enabling instead of copying the flag keeps a header that is used for input
                    // by one operation and for output by another marked for both.
                    header.enableUsedForInput();
                }

                if (messageHeader.isUsedForOutput()) {
                    header.enableUsedForOutput();
                }

                // Returning here prevents a second entry with the same name.
                return;
            }
        }

        // Try and add the header
        messageHeaderCollection.add(new MessageHeader(messageHeader.getName(), messageHeader.getNamespace(), messageHeader.getNamespacePrefix(),
                messageHeader.isSingleElement(), messageHeader.isUsedForInput(), messageHeader.isUsedForOutput(), messageHeader.getParameters()));
    }

    /**
     * Builds a suffix for a displayed name. Attributes look only at minOccurs, and maxOccurs is
     * then not read. For elements, maxOccurs must be non-null, and values other than "1" and
     * "unbounded" are shown as given.
     */
    public static String getMinMaxDesc(int minOccurs, String maxOccurs, boolean isAttribute) {
        if (isAttribute) {
            if (minOccurs == 0) {
                return " (attribute; optional)";
            } else {
                return " (attribute)";
            }
        } else {
            // Examples: (0, "1") gives " (optional)", (0, "unbounded") gives " (0 or more)", and
            // (0, "3") gives " (0 till 3)".
            if (minOccurs == 0) {
                if (maxOccurs.equals("1")) {
                    return " (optional)";
                } else if (maxOccurs.equals("unbounded")) {
                    return " (0 or more)";
                } else {
                    return " (0 till " + maxOccurs + ")";
                }
            } else if (minOccurs == 1) {
                // A plain required element (1, "1") gets an empty suffix, so nothing is appended.
                if (maxOccurs.equals("1")) {
                    if (isAttribute) {
                        return " (attribute)";
                    } else {
                        return "";
                    }
                } else if (maxOccurs.equals("unbounded")) {
                    return " (1 or more)";
                } else {
                    return " (1 till " + maxOccurs + ")";
                }
            } else {
                if (maxOccurs.equals("unbounded")) {
                    // Any other minOccurs, such as 2 with "5", gives " (2 till 5)".
                    return " (" + minOccurs + " or more)";
                } else {
                    return " (" + minOccurs + " till " + maxOccurs + ")";
                }
            }
        }
    }

    /**
     * For each colon-separated name, collects every enclosing path but not the last segment. For
     * example, "a:b:c" splits into [a, b, c]: i = 0 adds "a" and i = 1 extends it to "a:b". A name
     * without a colon adds nothing, and each path is kept once in first-seen order.
     */
    public static List<String> determineXmlNodes(List<Parameter> parameters) {
        List<String> xmlNodes = new ArrayList<String>();

        for (Parameter param : parameters) {
            String[] arr = param.getName().split(":");

            String nodeName = arr[0];

            for (int i = 0; i < arr.length - 1; i++) {
                if (i > 0) {
                    nodeName += ":" + arr[i];
                }

                if (!xmlNodes.contains(nodeName)) {
                    xmlNodes.add(nodeName);
                }
            }
        }

        return xmlNodes;
    }

    /**
     * Exact, case-sensitive match on XML Schema built-in type names, with the lowercase "datetime"
     * also accepted. Each result is one of the basic names getSoapType handles. Unrecognised
     * names, including prefixed ones, return null, so callers must handle null.
     */
    public static String convertBasicType(String wsdlType) {
        if (wsdlType.equals("base64")) {
            return "stream";
        } else if (wsdlType.equals("duration")) {
            return "long";
        } else if (wsdlType.equals("dateTime") || wsdlType.equals("datetime")) {
            return "datetime";
        } else if (wsdlType.equals("NOTATION")) {
            return "string";
        } else if (wsdlType.equals("time")) {
            return "datetime";
        } else if (wsdlType.equals("date")) {
            return "date";
        } else if (wsdlType.equals("gYearMonth")) {
            return "long";
        } else if (wsdlType.equals("gYear")) {
            return "long";
        } else if (wsdlType.equals("gMonthDay")) {
            return "long";
        } else if (wsdlType.equals("gDay")) {
            return "long";
        } else if (wsdlType.equals("gMonth")) {
            return "long";
        } else if (wsdlType.equals("boolean")) {
            return "boolean";
        } else if (wsdlType.equals("base64Binary")) {
            return "stream";
        } else if (wsdlType.equals("hexBinary")) {
            return "string";
        } else if (wsdlType.equals("float")) {
            return "double";
        } else if (wsdlType.equals("double")) {
            return "double";
        } else if (wsdlType.equals("anyURI")) {
            return "string";
        } else if (wsdlType.equals("QName")) {
            return "string";
        } else if (wsdlType.equals("string")) {
            return "string";
        } else if (wsdlType.equals("normalizedString")) {
            return "string";
        } else if (wsdlType.equals("token")) {
            return "string";
        } else if (wsdlType.equals("language")) {
            return "string";
        } else if (wsdlType.equals("Name")) {
            return "string";
        } else if (wsdlType.equals("NMTOKEN")) {
            return "string";
        } else if (wsdlType.equals("NCName")) {
            return "string";
        } else if (wsdlType.equals("NMTOKENS")) {
            return "string";
        } else if (wsdlType.equals("ID")) {
            return "string";
        } else if (wsdlType.equals("IDREF")) {
            return "string";
        } else if (wsdlType.equals("ENTITY")) {
            return "string";
        } else if (wsdlType.equals("IDREFS")) {
            return "string";
        } else if (wsdlType.equals("ENTITIES")) {
            return "string";
        } else if (wsdlType.equals("decimal")) {
            return "double";
        } else if (wsdlType.equals("integer")) {
            return "long";
        } else if (wsdlType.equals("nonPositiveInteger")) {
            return "long";
        } else if (wsdlType.equals("negativeInteger")) {
            return "long";
        }

        else if (wsdlType.equals("long")) {
            return "long";
        } else if (wsdlType.equals("int")) {
            return "long";
        } else if (wsdlType.equals("short")) {
            return "long";
        } else if (wsdlType.equals("byte")) {
            return "long";
        }

        else if (wsdlType.equals("nonNegativeInteger")) {
            return "long";
        } else if (wsdlType.equals("unsignedLong")) {
            return "long";
        } else if (wsdlType.equals("unsignedInt")) {
            return "long";
        } else if (wsdlType.equals("unsignedShort")) {
            return "long";
        } else if (wsdlType.equals("unsignedByte")) {
            return "long";
        } else if (wsdlType.equals("positiveInteger")) {
            return "long";

        }

        else if (wsdlType.equals("anyType")) {
            return "xmlNode";
        } else if (wsdlType.equals("anySimpleType")) {
            return "xmlNode";
        }

        return null;
    }

    /**
     * Builds the result by repeated concatenation. A times of zero or less gives an empty result.
     */
    public static String stringRepeat(char ch, int times) {
        String repeat = "";
        for (int i = 0; i < times; i++) {
            repeat += ch;
        }
        return repeat;
    }

    /**
     * Turns a prefixed name into an identifier-like form; for example, "ns:my-name" becomes
     * "ns_my_name".
     */
    public static String getVariable(String name) {
        return name.replace(':', '_').replace('-', '_');
    }

    /**
     * Keeps the text after the last colon, for example "a:b:c" gives "c". Without a colon,
     * lastIndexOf returns -1, so the whole name is returned.
     */
    public static String getNamePart(String name) {
        return name.substring(name.lastIndexOf(':') + 1);
    }

    /**
     * Complements getNamePart: "a:b-x:c" gives "a_b_x", that is, everything before the last colon
     * with colons and hyphens turned into underscores.
     */
    public static String getXmlPart(String name) {
        if (name.contains(":")) {
            return name.substring(0, name.lastIndexOf(':')).replace(':', '_').replace('-', '_');
        } else {
            return "";
        }
    }

    public static boolean hasXmlPart(String name) {
        return name.contains(":");
    }

    /**
     * Like getMandatoryParameters it skips parameters with an empty type, but it keeps optional
     * ones and returns new Parameter objects, with null as the last constructor argument.
     */
    public static List<Parameter> copyParameters(List<Parameter> parameters) {
        List<Parameter> copied = new ArrayList<Parameter>();

        for (Parameter p : parameters) {
            if (!p.getType().equals("")) {
                copied.add(new Parameter(p.getName(), p.getType(), p.getBasicType(), p.getMinOccurs(), p.getMaxOccurs(), p.isQualified(), p.getNamespace(),
                        p.getNamespacePrefix(), null));
            }
        }

        return copied;
    }

    /**
     * Keeps the first parameter seen for each name and drops later ones, preserving input order.
     * The name lookup is linear, so the cost grows with the square of the list size.
     */
    public static List<Parameter> parametersWithoutDuplicates(List<Parameter> parameters) {
        List<Parameter> filteredParameters = new ArrayList<Parameter>();
        List<String> parameterNames = new ArrayList<String>();

        for (Parameter parameter : parameters) {
            if (!parameterNames.contains(parameter.getName())) {
                filteredParameters.add(parameter);
                parameterNames.add(parameter.getName());
            }
        }
        return filteredParameters;
    }

    /**
     * Extends getVariable's replacements to spaces and ampersands; for example, "a b&c-d" becomes
     * "a_b_c_d".
     */
    public static String escapeChars(String name) {
        return name.replace(':', '_').replace('-', '_').replace(' ', '_').replace('&', '_');
    }
}
