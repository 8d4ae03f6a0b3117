package com.galnorio.ebobirthday;

/**
 * Second widget variant; behaves like {@link EboBirthdayWidget}.
 */
public class EboBirthdayWidget31 extends EboBirthdayWidget {
}
