/*
 * Parses an XML schematic into a Structure. read() opens the source from the classpath or the file
 * system and parses it with external entities and DTD loading turned off. It then uses XPath to
 * pull the single center block and every blockdata entry, each made of x, y and z integers plus
 * material and data strings. The center is set before any block is added, because
 * Structure.addBlock measures each block against the center.
 */
package com.jalretia.nethergenerator.schematic;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class SchematicReader {

	private String path;
	private boolean fromClasspath;
	
	/**
	 * Defaults to loading the path as a classpath resource.
	 */
	public SchematicReader(String path) {
		this.path = path;
		this.fromClasspath = true;
	}
	public SchematicReader(String path, boolean fromClasspath) {
		this.path = path;
		this.fromClasspath = fromClasspath;
	}
	
	private InputStream openFile(String path) throws FileNotFoundException {
		return new FileInputStream(new File(path));
	}
	
	public Structure read() throws Exception {
		Structure structure = new Structure();
		
		InputStream stream;
		// Class.getResourceAsStream resolves a path without a leading slash relative to this
		// class's package. It returns null when nothing is found, and the parse below then throws.
		if(fromClasspath)
			stream = this.getClass().getResourceAsStream(path);
		else 
			stream = openFile(path);
		
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Do not resolve external entities or DTDs
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		
		Document doc = factory.newDocumentBuilder().parse(stream);
		XPath xPath = XPathFactory.newInstance().newXPath();
		
		String expressionCenterX = "/soap/center/location/x/text()";
		String expressionCenterY = "/soap/center/location/y/text()";
		String expressionCenterZ = "/soap/center/location/z/text()";
		String expressionCenterMaterial = "/soap/center/material/text()";
		String expressionCenterData = "/soap/center/data/text()";
		
		NodeList nodeListCX = (NodeList) xPath.compile(expressionCenterX).evaluate(doc, XPathConstants.NODESET);		
		NodeList nodeListCY = (NodeList) xPath.compile(expressionCenterY).evaluate(doc, XPathConstants.NODESET);		
		NodeList nodeListCZ = (NodeList) xPath.compile(expressionCenterZ).evaluate(doc, XPathConstants.NODESET);
		NodeList nodeListCMaterial = (NodeList) xPath.compile(expressionCenterMaterial).evaluate(doc, XPathConstants.NODESET);
		NodeList nodeListCData = (NodeList) xPath.compile(expressionCenterData).evaluate(doc, XPathConstants.NODESET);
		
		// Only the first match of each center expression is read. A missing center element makes
		// item(0) return null and the read fails with a NullPointerException, while non-numeric
		// text throws NumberFormatException.
		int x = Integer.parseInt(nodeListCX.item(0).getNodeValue());
		int y = Integer.parseInt(nodeListCY.item(0).getNodeValue());
		int z = Integer.parseInt(nodeListCZ.item(0).getNodeValue());
		
		String mat = nodeListCMaterial.item(0).getNodeValue();
		String dat = nodeListCData.item(0).getNodeValue();
		
		BlockPosition cpos = new BlockPosition(x, y, z);
		
		// This has to happen before the loop below, because addBlock compares every block's Y
		// against the center and fails on a null center.
		structure.setCenter(new StructureBlock(cpos, mat, dat));
		
		
		String expressionX = "/soap/blockdata/location/x/text()";
		String expressionY = "/soap/blockdata/location/y/text()";
		String expressionZ = "/soap/blockdata/location/z/text()";
		String expressionMaterial = "/soap/blockdata/material/text()";
		String expressionData = "/soap/blockdata/data/text()";
		
		NodeList nodeListX = (NodeList) xPath.compile(expressionX).evaluate(doc, XPathConstants.NODESET);		
		NodeList nodeListY = (NodeList) xPath.compile(expressionY).evaluate(doc, XPathConstants.NODESET);		
		NodeList nodeListZ = (NodeList) xPath.compile(expressionZ).evaluate(doc, XPathConstants.NODESET);
		NodeList nodeListMaterial = (NodeList) xPath.compile(expressionMaterial).evaluate(doc, XPathConstants.NODESET);
		NodeList nodeListData = (NodeList) xPath.compile(expressionData).evaluate(doc, XPathConstants.NODESET);
		
		// The five node lists are paired by index, so the i-th x, y, z, material and data are
		// taken to belong to the same blockdata element. The count comes from the x list, and a
		// shorter list gives a null item and a NullPointerException.
		for(int i = 0; i < nodeListX.getLength(); i++) {
			x = Integer.parseInt(nodeListX.item(i).getNodeValue());
			y = Integer.parseInt(nodeListY.item(i).getNodeValue());
			z = Integer.parseInt(nodeListZ.item(i).getNodeValue());
			
			mat = nodeListMaterial.item(i).getNodeValue();
			dat = nodeListData.item(i).getNodeValue();
			
			BlockPosition pos = new BlockPosition(x, y, z);
			
			structure.addBlock(new StructureBlock(pos, mat, dat));
		}
		
		return structure;
	}
	
}
