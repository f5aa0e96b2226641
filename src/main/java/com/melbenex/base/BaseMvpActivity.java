/*
 * Declares an empty public class with no fields, methods or explicit superclass.
 */
package com.melbenex.base;

public class BaseMvpActivity {
}
