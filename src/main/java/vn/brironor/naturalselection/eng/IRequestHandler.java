/*
 * Callback pair for a two-way answer, as passed to IContact.showDialog.
 */
package vn.brironor.naturalselection.eng;

public interface IRequestHandler {
    void yes();

    void no();
}
