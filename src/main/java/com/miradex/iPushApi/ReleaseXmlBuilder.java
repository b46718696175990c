/*
 * Builds the small XML document that describes this app when it asks for its latest release:
 * package name, device type name, language string and a fixed category. The constructor gathers
 * these values from the Context and its resources. buildXml serializes them into a StringWriter
 * and returns the text.
 */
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
		this.language = context.getResources().getString(R.string.verLang);
		this.deviceType = FileUtils
				.getDeviceTypeName(DeviceType.DeviceTypePhoneAndroid
						.getCode());
		this.category = "tools";
	}

	/**
	 * Elements are written in a fixed order, pname, dtype, lang and pclass, inside one release
	 * root that carries a default namespace attribute. The result is also kept in the xml field.
	 */
	public final String buildXml() throws IOException {
		XmlSerializer serializer = Xml.newSerializer();
		serializer.setOutput(writer);
		serializer.startDocument("utf-8", Boolean.valueOf(true));
		serializer.startTag("", "release");
		serializer.attribute("", "xmlns",
				"http://api.vendor.example/release");
		serializer.startTag("", "pname");
		serializer.text(this.packageName);
		serializer.endTag("", "pname");
		serializer.startTag("", "dtype");
		serializer.text(this.deviceType);
		serializer.endTag("", "dtype");
		serializer.startTag("", "lang");
		serializer.text(this.language);
		serializer.endTag("", "lang");
		serializer.startTag("", "pclass");
		serializer.text(this.category);
		serializer.endTag("", "pclass");
		serializer.endTag("", "release");

		serializer.endDocument();
		this.writer.close();
		this.xml = writer.toString();
		return this.writer.toString();
	}
}
