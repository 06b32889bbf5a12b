/*
 * Declares an empty public class with no members, so nothing in it runs.
 */
package com.torrovel.hulubao.img;

public class Helper {
}
