/*
 * Dagger binding that fills JsApiMediator's injected ThreadUtils field on an instance that already
 * exists; it has no get(), so it never constructs a mediator itself.
 */
package com.solverel.solverel.jsapi;

import com.solverel.solverel.utils.concurrent.ThreadUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for the {@link JsApiMediator} class.
 */
public final class JsApiMediator$$InjectAdapter extends Binding<JsApiMediator> implements MembersInjector<JsApiMediator> {
    private Binding<ThreadUtils> _threadUtils;

    /**
     * Default constructor.
     */
    public JsApiMediator$$InjectAdapter() {
        // The null provide key means only members injection is offered, and false leaves the
        // binding unscoped rather than singleton.
        super(null, "members/com.solverel.solverel.jsapi.JsApiMediator", false, JsApiMediator.class);
    }

    @Override
    public void attach(Linker linker) {
        _threadUtils = (Binding<ThreadUtils>)linker.requestBinding("com.solverel.solverel.utils.concurrent.ThreadUtils", JsApiMediator.class);
    }

    @Override
    public void getDependencies(Set<Binding<?>> injectGet, Set<Binding<?>> injectMembers) {
        injectMembers.add(_threadUtils);
    }

    @Override
    public void injectMembers(JsApiMediator instance) {
        instance._threadUtils = _threadUtils.get();
    }
}
