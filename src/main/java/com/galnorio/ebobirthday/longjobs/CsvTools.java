/*
 * Declares an empty public class with no members.
 */
package com.galnorio.ebobirthday.longjobs;

public class CsvTools {}
