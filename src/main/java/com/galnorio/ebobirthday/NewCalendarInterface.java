/*
 * Declares an empty public class with no fields or methods.
 */
package com.galnorio.ebobirthday;

public class NewCalendarInterface {}
