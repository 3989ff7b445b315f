import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 21: each platform's key codes become the common codes that MainCanvas reads. */
public class KeyMapperTest {

	/** Up, down, left, right, fire, left soft key, right soft key, clear; then a digit. */
	private static final int[] COMMON = { -1, -2, -3, -4, -5, -6, -7, -8, '5' };

	private static void assertMaps(KeyMapper mapper, int... platform) {
		for (int i = 0; i < platform.length; i++) {
			// Argument i must be the platform code for COMMON[i]; the final '5' checks that digits
			// pass through.
			assertEquals(mapper.getClass() + " key " + platform[i], COMMON[i], mapper.mapKey(platform[i]));
		}
	}

	@Test
	public void eachMapperTurnsItsPlatformCodesIntoTheCommonOnes() {
		// getInstance picks the mapper by this property, so the property is set first; it stays
		// set for the whole JVM.
		System.setProperty("microedition.platform", "SIEMENS-S65");
		assertTrue(KeyMapper.getInstance() instanceof SiemensKeyMapper);
		assertMaps(new SiemensKeyMapper(), -59, -60, -61, -62, -26, -1, -4, -8, '5');
		assertMaps(new MotorolaKeyMapper(), -1, -6, -2, -5, -20, -21, -22, -8, '5');
		assertMaps(new SonyEricssonKeyMapper(), COMMON);
		assertMaps(new DefaultKeyMapper(), COMMON);
	}
}
