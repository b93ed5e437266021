/*
 * Declares an empty class with no fields or methods.
 */
package com.http;

public class XLBCookies {
}
