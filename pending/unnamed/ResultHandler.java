package unnamed;

class ResultHandler implements r {
    final ChainTask owner;

    ResultHandler(ChainTask chainTask) {
        owner = chainTask;
    }

    @Override
    public Object then(t task) throws Exception {
        return handleResult(task);
    }

    /**
     * A cancel request on the owner wins over the task's own outcome. The callback gets exactly
     * one of cancelled, error or success, and null is always returned.
     */
    public Void handleResult(t task) {
        if (owner.cancelSignal != null &&
            owner.cancelSignal.isCancellationRequested()) {
            owner.callback.onCancelled();
            return null;
        }

        if (task.d()) {
            owner.callback
                .onCancelled();
        } else if (task.e()) {
            owner.callback
                .onError(task.g());
        } else {
            owner.callback
                .onSuccess(task.f());
        }
        return null;
    }
}
