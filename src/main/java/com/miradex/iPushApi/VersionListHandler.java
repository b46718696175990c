/*
 * A SAX handler that turns release elements into VersionInfo objects. startElement records the
 * current tag, empties the text buffer and opens a new VersionInfo at each release. characters
 * copies the buffered text into the field for that tag. endElement blanks the tag and adds the
 * entry when a release closes, and endDocument only logs the entries. A list passed to the
 * constructor is cleared first and then filled in place.
 */
package com.miradex.iPushApi;

import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/*
* Release描述文档解析器
*
*/

public final class VersionListHandler extends DefaultHandler {

	private VersionInfo currentVersion;
	private List versions;
	private String currentTag;
	// The current element's text so far; a parser may hand it over in several pieces.
	private StringBuilder text = new StringBuilder();

	public VersionListHandler() {
		this.versions = new ArrayList();
	}

	public VersionListHandler(List versions) {
		this.versions = versions;
		this.versions.clear();
	}

	public final void characters(char[] ch, int start, int length)
			throws SAXException {
		this.text.append(ch, start, length);
		// Each piece sets the field again from the whole buffer, so the value is complete after
		// the last piece arrives.
		if ("dtype".equals(this.currentTag)) {
			this.currentVersion.setDevType(this.text.toString());
		} else if ("vcode".equals(this.currentTag)) {
			this.currentVersion.setVcode(this.text.toString());
		} else if ("vname".equals(this.currentTag)) {
			this.currentVersion.setVname(this.text.toString());
		} else if ("lang".equals(this.currentTag)) {
			this.currentVersion.setLang(this.text.toString());
		} else if ("size".equals(this.currentTag)) {
			this.currentVersion.setSize(this.text.toString());
		} else if ("link".equals(this.currentTag)) {
			this.currentVersion.setLink(this.text.toString());
		} else if ("changeLog".equals(this.currentTag)) {
			// Each changeLog element adds one entry, so several elements give several lines.
			// A later piece of the same element replaces that entry with the whole text so far.
			if (this.text.length() == length) {
				this.currentVersion.changeLogs.add(this.text.toString());
			} else {
				this.currentVersion.changeLogs.set(this.currentVersion.changeLogs.size() - 1, this.text.toString());
			}
		}
		super.characters(ch, start, length);
	}

	public final void endDocument() throws SAXException {
		int index = 1;
		Iterator iterator = this.versions.iterator();
		while (iterator.hasNext()) {
			Log.i("ListVersion", "Ver" + index + ":"
					+ ((VersionInfo) iterator.next()).toString());
			index++;
		}
		super.endDocument();
	}

	public final void endElement(String uri, String localname,
			String qName) throws SAXException {
		// Blanking the tag keeps the whitespace between elements from overwriting the field just
		// read.
		this.currentTag = "";
		// Only the end of a release adds an entry, so a release with no recognised children still
		// adds a VersionInfo whose fields are null.
		if ("release".equals(localname)) {
			this.versions.add(this.currentVersion);
		}
		super.endElement(uri, localname, qName);
	}

	public final void startDocument() throws SAXException {
		super.startDocument();
	}

	public final void startElement(String uri, String localname,
			String qName, Attributes attributes) throws SAXException {
		this.currentTag = localname;
		this.text.setLength(0);
		if ("release".equals(localname)) {
			this.currentVersion = new VersionInfo();
		}
		super.startElement(uri, localname, qName, attributes);
	}
}
