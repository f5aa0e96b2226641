/*
 * Empty event type; receivers can tell it apart only by its class.
 */
package com.melbenex.eventtype;

public class RewardEventWX {

}
