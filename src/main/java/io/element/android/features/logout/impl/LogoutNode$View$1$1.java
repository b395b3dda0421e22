package io.element.android.features.logout.impl;

import com.bumble.appyx.core.node.Node;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * References to a node's no-argument methods, as the compiler writes them (arity, receiver,
 * owner, name, signature, flags); the last argument picks the method. Only id 18 is built:
 * the node's navigateUp().
 */
public final class LogoutNode$View$1$1 extends FunctionReferenceImpl implements Function0 {
    private final int id;

    public LogoutNode$View$1$1(int arity, Object receiver, Class<?> owner, String name, String signature, int flags, int id) {
        super(arity, receiver, owner, name, signature, flags);
        this.id = id;
    }

    @Override
    public Object invoke() {
        ((Node) receiver).navigateUp();
        return Unit.INSTANCE;
    }
}
