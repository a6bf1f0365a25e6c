package com.qmoney.tools;

import com.qmoney.third.OrderInfo;

/**
 * Stand-in for the shared fields of the 99bill (快钱) payment SDK, which no registry serves: the
 * order being paid.
 */
public class FusionField {
	public static OrderInfo orderInfo;
}
