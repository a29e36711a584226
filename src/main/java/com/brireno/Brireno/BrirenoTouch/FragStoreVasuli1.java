package com.brireno.Brireno.BrirenoTouch;

/**
 * Store recovery: the FragProcureMaterial list for account 1669.
 */
public class FragStoreVasuli1 extends FragProcureMaterial {

	public FragStoreVasuli1() {
		acc = "1669";
	}
}
