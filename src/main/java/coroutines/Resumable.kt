package coroutines

/**
 * The continuation a suspending collect resumes.
 */
interface Resumable
