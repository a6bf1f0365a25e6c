package com.braritia.distribute.bean;

/**
 * Declares no fields or methods, so instances carry no data.
 */
public class PlaneItem{
	
}
