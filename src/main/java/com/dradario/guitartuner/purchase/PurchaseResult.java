/*
 * Purchase outcomes are modelled as IOException subclasses, so they can be thrown or passed as
 * values. The constructors are private, which means only the three nested classes can extend
 * PurchaseResult. Failure wraps a cause, while NotFound and Success are single shared instances.
 */
package com.dradario.guitartuner.purchase;

import java.io.IOException;

public abstract class PurchaseResult  extends IOException {
    private PurchaseResult() {
    }

    private PurchaseResult(Throwable cause) {
        super(cause);
    }

    public static final class Failure extends PurchaseResult {
        public Failure(Throwable throwable) {
            super(throwable);
        }
    }

    public static final class NotFound extends PurchaseResult {
        /**
         * Every use shares this one instance, so instanceof or identity checks work. Its stack
         * trace is the one captured when the class was initialised.
         */
        public static final NotFound INSTANCE = new NotFound();

        private NotFound() {
            super();
        }
    }

    public static final class Success extends PurchaseResult {
        public static final Success INSTANCE = new Success();

        private Success() {
            super();
        }
    }
}
