/*
 * Declares an empty public class with no fields, methods or state.
 */
package com.brirozo.dipper.common.dialog;

public class LiveCommon {

}
