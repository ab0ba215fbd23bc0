/*
 * An empty public class with no fields or methods.
 */
package com.welrono.sdk.realname.core;

public class RealNameEntry {
}
