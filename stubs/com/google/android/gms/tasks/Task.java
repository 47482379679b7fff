package com.google.android.gms.tasks;

/**
 * Stand-in for Google Play services' Task: a task that has already finished, with its result or
 * the exception that failed it. Listeners are called at once.
 */
public class Task<TResult>
{
	private final TResult m_result;
	private final Exception m_exception;

	public Task(TResult result, Exception exception)
	{
		m_result = result;
		m_exception = exception;
	}

	public boolean isSuccessful()
	{
		return m_exception == null;
	}

	public boolean isCanceled()
	{
		return false;
	}

	public TResult getResult()
	{
		return m_result;
	}

	public Exception getException()
	{
		return m_exception;
	}

	public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener)
	{
		listener.onComplete(this);
		return this;
	}
}
