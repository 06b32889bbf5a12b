package com.torrovel.hulubao.view;

/**
 * Declares no members; implementing it only marks a type.
 */
public interface MarkerInterface {
}
