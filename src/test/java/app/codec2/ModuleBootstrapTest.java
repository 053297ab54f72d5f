package app.codec2;

import static org.junit.Assert.*;

import org.junit.Test;

public class ModuleBootstrapTest {
	@Test
	public void moduleStartsWithAllSelfTestsPassing() {
		assertTrue(ModuleBootstrap.startModule());
		assertEquals("READY", ModuleBootstrap.getStatus());
	}
}
