<#function library id kind><#return id[0..<5] + "bl" + id[5..] + kind></#function>
<#function vrc><#local v = (properties.majorVersion!"") + "_" + (properties.minorVersion!"")><#if (properties.subordinateVersion!"") != ""><#local v = v + "_" + properties.subordinateVersion></#if><#return v></#function>
