/*
 * Declares an empty final class with no fields or methods.
 */
package com.miradex.iPushApi;

public final class EmptyHolder {
}
