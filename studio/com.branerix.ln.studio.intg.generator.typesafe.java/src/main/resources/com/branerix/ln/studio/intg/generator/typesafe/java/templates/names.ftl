<#function javaName s><#local n = s?replace("[^_a-zA-Z0-9]", "_", "r")><#if n?matches("[0-9].*")><#local n = "_" + n></#if><#return n></#function>
