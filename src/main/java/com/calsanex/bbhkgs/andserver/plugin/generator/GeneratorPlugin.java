/*
 * Empty final class with no fields, constructors or methods declared.
 */
package com.calsanex.bbhkgs.andserver.plugin.generator;

public final class GeneratorPlugin {
}
