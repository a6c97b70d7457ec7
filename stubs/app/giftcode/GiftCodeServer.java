// Stand-in for the publisher's gift-code server, which checked a code typed by the player and
// answered the gift it grants. Here a small table of codes answers gift IDs 1 to 8.
package giftcode;

import java.util.HashMap;
import java.util.Map;

public class GiftCodeServer {
	private static final Map<String, Integer> CODES = new HashMap<String, Integer>();
	static {
		String[] codes = { "COIN3000", "MAGIC111", "MAGIC303", "MAGIC330", "MAGIC033", "COIN5000",
				"MAGIC222", "BIGGIFT8" };
		for (int i = 0; i < codes.length; i++)
			CODES.put(codes[i], i + 1);
	}

	/** Returns the gift ID of the code, or 0 when the code is empty or unknown. */
	public static int check(String code) {
		Integer id = code == null ? null : CODES.get(code.trim().toUpperCase());
		return id == null ? 0 : id;
	}
}
