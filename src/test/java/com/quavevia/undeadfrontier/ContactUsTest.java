/*
 * Tests contactUs's typing into its fields and its two check helpers, after setUp loads libGDX
 * natives and swaps GL and input for proxies whose every call returns null.
 */
package com.quavevia.undeadfrontier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.utils.GdxNativesLoader;

import java.lang.reflect.Proxy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContactUsTest {

	private contactUs contact;

	@Before
	public void setUp() {
		// The cursor texture needs gdx2d; GL and the keyboard calls return nothing.
		GdxNativesLoader.load();
		ClassLoader loader = getClass().getClassLoader();
		Gdx.gl = Gdx.gl10 = (GL10) Proxy.newProxyInstance(loader, new Class[] { GL10.class, GLCommon.class },
				(proxy, method, args) -> null);
		Gdx.input = (Input) Proxy.newProxyInstance(loader, new Class[] { Input.class }, (proxy, method, args) -> null);
		contact = new contactUs(null);
	}

	@Test
	public void typesIntoTheActiveFieldAndDeletes() {
		// This x is typed before any field is chosen, and it reaches none of the getters checked
		// below.
		contact.updateChar('x');
		contact.setActiveField((byte) 1);
		// J, o and x are typed, then two backspaces erase x and o, e makes Je, and the newline
		// adds nothing.
		for (char c : "Jox\b\be\n".toCharArray())
			contact.updateChar(c);
		contact.setActiveField((byte) 3);
		// A backspace on the empty phone field leaves it empty, so 5 is its only character.
		contact.updateChar('\b');
		contact.updateChar('5');

		assertEquals("Je", contact.getName());
		assertEquals("5", contact.getPhone());
		assertEquals("", contact.getEmail());
		contact.reset();
		assertEquals(0, contact.getActiveField());
		assertEquals("", contact.getName());
	}

	@Test
	public void validationHelpers() {
		assertTrue(contact.isContainChar("ann@mail.com", '@') && contact.isContainChar("ann@mail.com", '.'));
		assertFalse(contact.isContainChar("ann.mail.com", '@'));
		assertTrue(contact.isContainDigits("0123456789"));
		// A hyphen among the digits makes this return false.
		assertFalse(contact.isContainDigits("555-0100"));
	}
}
