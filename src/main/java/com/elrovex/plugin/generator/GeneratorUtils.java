/*
 * Declares a final, non-extendable class with no declared fields or methods.
 */
package com.elrovex.plugin.generator;

public final class GeneratorUtils {
}
