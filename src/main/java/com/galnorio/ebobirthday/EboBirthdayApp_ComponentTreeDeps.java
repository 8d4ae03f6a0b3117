/*
 * Empty final class with no members, state or behaviour.
 */
package com.galnorio.ebobirthday;

public final class EboBirthdayApp_ComponentTreeDeps {
}
