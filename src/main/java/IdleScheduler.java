/**
 * The Scheduler the toolkit uses, whose ticker rest can be set.
 */
final class IdleScheduler extends Scheduler {

    // a(long): sets the milliseconds a ticker rests between two runs
    final void a(final long interval) {
        this.interval = interval;
    }
}
