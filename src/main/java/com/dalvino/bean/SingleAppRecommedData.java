package com.dalvino.bean;

/**
 * A store server answer read by its parser; its callers use it only as a type so far.
 */
public class SingleAppRecommedData {
}
