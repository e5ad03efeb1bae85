package com.github.appintro;

/**
 * Stands in for AppIntro's {@code com.github.appintro.AppIntro2} (library 6.x, not served here):
 * the same slide activity as {@link AppIntro}; the library's other button style is not copied.
 */
public class AppIntro2 extends AppIntro {
}
