package com.miradex.iPushApi;

import com.miradex.iPushUi.R;
import android.content.Context;
import android.util.Xml;

import java.io.IOException;
import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

/*
 * 获取最新Release的描述xml
 */
public final class ReleaseXmlBuilder {

	private String xml = "";
	private String packageName;
	private String language;
	private String deviceType;
	private String category;
	private StringWriter writer;

	public ReleaseXmlBuilder(Context context) {
		this.writer = new StringWriter();
		this.packageName = context.getPackageName();
		// Read from a string resource, so the language follows the resource chosen for the device
		// locale.
		this.language = context.getResources().getString(R.string.verLang);
		this.deviceType = FileUtils
				.getDeviceTypeName(DeviceType.DeviceTypePhoneAndroid
						.getCode());
		// All request fields are fixed at construction; only the package name differs between
		// apps.
		this.category = "tools";
	}

	/**
	 * Writes a standalone UTF-8 document: a release element with pname, dtype, lang and pclass
	 * children, in that order.
	 */
	public final String buildXml() throws IOException {
		XmlSerializer localXmlSerializer = Xml.newSerializer();
		localXmlSerializer.setOutput(writer);
		localXmlSerializer.startDocument("utf-8", Boolean.valueOf(true));
		localXmlSerializer.startTag("", "release");
		localXmlSerializer.attribute("", "xmlns",
				"http://api.vendor.example/release");
		localXmlSerializer.startTag("", "pname");
		localXmlSerializer.text(this.packageName);
		localXmlSerializer.endTag("", "pname");
		localXmlSerializer.startTag("", "dtype");
		localXmlSerializer.text(this.deviceType);
		localXmlSerializer.endTag("", "dtype");
		localXmlSerializer.startTag("", "lang");
		localXmlSerializer.text(this.language);
		localXmlSerializer.endTag("", "lang");
		localXmlSerializer.startTag("", "pclass");
		localXmlSerializer.text(this.category);
		localXmlSerializer.endTag("", "pclass");
		localXmlSerializer.endTag("", "release");

		localXmlSerializer.endDocument();
		this.writer.close();
		this.xml = writer.toString();
		return this.writer.toString();
	}
}
