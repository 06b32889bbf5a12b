// Stand-in for the QQ open SDK's UiError (com.tencent.tauth).
package com.tencent.tauth;

/** An error answer of QQ. */
public class UiError {
}
