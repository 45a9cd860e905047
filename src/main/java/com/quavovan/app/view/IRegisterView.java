package com.quavovan.app.view;

/**
 * The register screen as RegisterPresenter drives it; no screen implements it yet.
 */
public interface IRegisterView {
}
