/*
 * Stand-in for the old javadoc API (com.sun.javadoc), which JDK 13 removed:
 * only what lanvinia.doclet.ListClass uses. LegacyDoclet fills it from JDK 17's javadoc.
 */
package com.sun.javadoc;

public interface Type {
	String typeName();
}
