/*
 * Holds the fixed values shared by the store screen and its adapter. These are the four SKUs that
 * are queried and bought, the request code for the purchase flow, and the drawable for each SKU's
 * row. It also holds the key pieces that the activity joins into the billing public key.
 */
package com.seltavan.tattoo;

public class Constant 
{
	// SKU
		public static final String SKU_ADFREE = "adfree_version";
		public static final String SKU_PACK1 = "pack_tattoo_1";
		public static final String SKU_PACK2 = "pack_tattoo_2";
		public static final String SKU_PACK3 = "pack_tattoo_3";
		
		// CODE
        public static final int PURCHASE_REQUEST_CODE = 10001;
		
		// Image
		public static final int IMG_ADFREE = R.drawable.app_icon;
		public static final int IMG_PACK1 = R.drawable.pack_1;
		public static final int IMG_PACK2 = R.drawable.pack_2;
		public static final int IMG_PACK3 = R.drawable.pack_3;
		
		// Chartboost
		public static final String chartBoostAppId = "YOUR_CHARTBOOST_APP_ID";
		public static final String chartBoostAppSignature = "YOUR_CHARTBOOST_APP_SIGNATURE";
		
		// Billing service
		public static final String pieceM = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAhSVtRzvDA7RQymf2uv1juETSWB4IcifMXmumN2tMBw9ndlIhkme663QNlgOJj+LqN9xiPc2w+t",
							pieceU = "VSQkoCIrvJuu3g+zJq+IF5Hkz/xWK+e9yPmU+QX0jj9sYjQ7m9ErgfE8cmgS8zSt7YUGoM2saOlf33lFhuwg6/WrfYueurSMEWHW6DJUTX7eEb7ENCbflX",
							pieceR = "0YdN7dfFGulFOSnaOrzy5dUQUfU5uTNIN9xMYT2i5iQxmdyyfzJylvNtuSpTqiAM5Hwts5ajFxZXSrvCs2NdqvzdGv5SLOSFJhtLhoJ1qCZ1KO2qSaLoLg",
							pieceA = "xzAIdEFZL89nlkQbrbW5cytl15ojhaYQIDAQAB";

}
