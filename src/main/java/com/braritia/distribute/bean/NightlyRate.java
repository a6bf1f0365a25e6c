/*
 * Declares no fields or methods; RatePlan holds a list of these per plan.
 */
package com.braritia.distribute.bean;

public class NightlyRate {
}
