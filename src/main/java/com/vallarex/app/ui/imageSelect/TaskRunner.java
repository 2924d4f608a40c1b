package com.vallarex.app.ui.imageSelect;

/**
 * Runs on a pool thread: takes the loader's next task in the loader's order and runs it.
 */
class TaskRunner implements Runnable {
    final ImageLoader loader;

    TaskRunner(ImageLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        // The task is chosen when this runs, not when the runner was made; a null task is skipped.
        ImageLoadTask task = loader.nextTask();
        if (task != null) {
            task.run();
        }
    }
}
