/*
 * Declares a single boolean callback for back-button presses; what true means is left to
 * implementers.
 */
package at.cyvovio.lib.interfaces;

public interface ILaolaBackButtonPressedListener {

    boolean backWasPressed();

}
