<?xml version="1.0" encoding="UTF-8"?>
<!-- Initial component of the stand-in ERP server (stubs/erp-server): a function of application erp, as the studio writes its file. -->
<DR_Module><name>tccomf0001</name><type>function</type><versionID>B61</versionID><description>Count items</description>
<Source><sourceName>tccomf0001</sourceName><expression>function com.count()
{
	long count
	count = 1
	message("items %d", count)
}
</expression></Source>
<Attachment><type>relnotes</type><contents/></Attachment></DR_Module>
