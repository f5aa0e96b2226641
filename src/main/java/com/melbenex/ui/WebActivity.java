/*
 * Web screen whose behaviour comes wholly from MWeb; it adds no members.
 */
package com.melbenex.ui;

import com.melbenex.base.MWeb;

public class WebActivity extends MWeb {
}
