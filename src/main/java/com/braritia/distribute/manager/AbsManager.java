/*
 * Empty base class with no fields or methods, so it adds no behaviour.
 */
package com.braritia.distribute.manager;

public class AbsManager {
}
