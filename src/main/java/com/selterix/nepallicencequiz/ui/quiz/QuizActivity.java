/*
 * Runs one quiz attempt. Once the repository's quiz list first arrives, the selection from
 * getRandomXQuizzes is kept for the rest of the activity's life. The quizzes are shown one at a
 * time by rebuilding the option buttons, and each tap or skip appends an Answers record tagged
 * with this activity's session id. The index current drives progress: answer and the Next button
 * advance it through showNextQuestion, and showQuestion ends the attempt once the index passes the
 * last quiz. In test mode finishAttempt saves the answers, adds credits and opens the result
 * screen. In practice mode the right option is revealed after each answer and nothing is kept.
 */
package com.selterix.nepallicencequiz.ui.quiz;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.selterix.nepallicencequiz.CommonMethods;
import com.selterix.nepallicencequiz.Constants;
import com.selterix.nepallicencequiz.R;
import com.selterix.nepallicencequiz.databinding.ActivityQuizBinding;
import com.selterix.nepallicencequiz.databinding.CellQuizQuestionBinding;
import com.selterix.nepallicencequiz.models.Answers;
import com.selterix.nepallicencequiz.models.Quiz;
import com.selterix.nepallicencequiz.repository.AppRepository;
import com.selterix.nepallicencequiz.ui.BaseActivity;
import com.selterix.nepallicencequiz.ui.fragments.ResultFragment;
import com.selterix.nepallicencequiz.ui.general.GeneralActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * One attempt: up to MAX_QUIZ_PER_ATTEMPT stored quizzes, one at a time, each answered or skipped.
 * A test saves its answers under one session id, credits the right ones and shows the result;
 * practice shows the right option after each answer and saves nothing.
 */
public class QuizActivity extends BaseActivity {
    /**
     * This is a boolean extra; when it is absent, getBooleanExtra falls back to false and the
     * attempt runs as a test.
     */
    public static final String ARG_IS_PRACTICE = "arg_is_practice";

    private ActivityQuizBinding mBinding;
    private CellQuizQuestionBinding mQuestionBinding;
    private AppRepository mRepository;
    private boolean isPractice;
    private List<Quiz> quizzes;
    /**
     * Answers are appended in the order the questions are handled. In practice mode they are still
     * collected, but finishAttempt never saves them.
     */
    private final List<Answers> answers = new ArrayList<>();
    /**
     * One id is made per activity instance and shared by every Answers row of the attempt; it is
     * also handed to the result screen.
     */
    private final String sessionId = UUID.randomUUID().toString();
    /**
     * This is an index into quizzes that starts at 0; once it reaches quizzes.size(), the attempt
     * ends.
     */
    private int current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_quiz);
        mRepository = AppRepository.getInstance(this);
        isPractice = getIntent().getBooleanExtra(ARG_IS_PRACTICE, false);
        setTitle(isPractice ? "Practice" : "Test");

        // Skip passes -1, and answer treats any negative option as a skip.
        mBinding.buttonSkip.setOnClickListener(v -> answer(-1));
        // Next is only made visible after a practice answer, so this is the only way out of a
        // revealed question.
        mBinding.buttonNext.setOnClickListener(v -> showNextQuestion());

        // The questions are drawn once, from the first list the database gives.
        mRepository.getAllQuizes().observe(this, allQuizzes -> {
            // An emission that is null is ignored, and drawing waits for the next one. Once
            // quizzes is set, later emissions cannot reshuffle the attempt midway.
            if (quizzes != null || allQuizzes == null) return;
            quizzes = CommonMethods.INSTANCE.getRandomXQuizzes(allQuizzes, Constants.MAX_QUIZ_PER_ATTEMPT);
            showQuestion();
        });
    }

    private void showQuestion() {
        // With an empty selection, the first call ends the attempt at once; a test then saves an
        // empty list and adds zero credits.
        if (current >= quizzes.size()) {
            finishAttempt();
            return;
        }
        Quiz quiz = quizzes.get(current);
        // This shows a 1-based position; for example, current 0 of 20 quizzes reads "Question 1 /
        // 20".
        mBinding.textProgress.setText(String.format(Locale.getDefault(), "Question %d / %d", current + 1, quizzes.size()));
        // Resets the buttons that a revealed practice answer swapped.
        mBinding.buttonSkip.setVisibility(View.VISIBLE);
        mBinding.buttonNext.setVisibility(View.GONE);

        // A new cell is inflated for each question with attachToRoot false. The old cell is
        // removed only after the new one is fully built.
        mQuestionBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.cell_quiz_question, mBinding.container, false);
        mQuestionBinding.textQuestion.setText(quiz.getQuestion());
        String[] options = quiz.getOptions();
        for (int i = 0; i < options.length; i++) {
            // The option index is captured per button and later compared with quiz.getAnswer(), so
            // the button order must match the order of getOptions().
            final int option = i;
            Button button = new Button(this);
            button.setText(options[i]);
            button.setAllCaps(false);
            button.setOnClickListener(v -> answer(option));
            mQuestionBinding.layoutOptions.addView(button);
        }
        mBinding.container.removeAllViews();
        mBinding.container.addView(mQuestionBinding.getRoot());
    }

    /**
     * A negative option means the question was skipped.
     */
    private void answer(int option) {
        Quiz quiz = quizzes.get(current);
        boolean skipped = option < 0;
        // A skip is never counted as correct. With answer 1, tapping option 1 stores correct and
        // not skipped, while -1 stores not correct and skipped.
        answers.add(new Answers(quiz.getId(), sessionId, !skipped && option == quiz.getAnswer(), skipped));

        // Only an answered practice question stops to reveal the answer. A practice skip and every
        // test answer advance at once.
        if (isPractice && !skipped) {
            for (int i = 0; i < mQuestionBinding.layoutOptions.getChildCount(); i++) {
                Button button = (Button) mQuestionBinding.layoutOptions.getChildAt(i);
                // Every option is disabled so a second tap cannot add another Answers row for the
                // same question.
                button.setEnabled(false);
                // The right option gets seaGreen and a wrong pick gets rosada. For example, with
                // answer 1 and pick 2, button 1 is seaGreen, button 2 is rosada and button 0 is
                // unchanged. A right pick is coloured once, in seaGreen.
                if (i == quiz.getAnswer() || i == option) {
                    button.setBackgroundColor(getResources().getColor(i == quiz.getAnswer() ? R.color.seaGreen : R.color.rosada));
                    button.setTextColor(Color.WHITE);
                }
            }
            // Skip is hidden here because it would record a second answer for the question already
            // answered.
            mBinding.buttonSkip.setVisibility(View.GONE);
            mBinding.buttonNext.setVisibility(View.VISIBLE);
        } else {
            showNextQuestion();
        }
    }

    private void showNextQuestion() {
        // The index is moved first, so showQuestion can detect the end of the list.
        current++;
        showQuestion();
    }

    private void finishAttempt() {
        // A practice attempt skips saving, crediting and the result screen, and only closes.
        if (!isPractice) {
            int rightAnswers = 0;
            for (Answers answer : answers) {
                if (answer.isCorrectlyAnswered()) rightAnswers++;
            }
            mRepository.saveAnswers(answers);
            // The credits are the number of right answers times CREDITS_PER_RIGHT_ANSWER; for
            // example, 3 right answers add 3 × CREDITS_PER_RIGHT_ANSWER.
            mRepository.updateCredits(rightAnswers * Constants.CREDITS_PER_RIGHT_ANSWER);

            Intent intent = GeneralActivity.getIntent(this, ResultFragment.class, ResultFragment.class.getSimpleName(), "Result");
            // The session id shared by the saved answers goes to ResultFragment under its
            // ARG_SESSION_ID key.
            intent.putExtra(ResultFragment.ARG_SESSION_ID, sessionId);
            startActivity(intent);
        }
        // The activity closes in both modes, so going back does not return to a finished attempt.
        finish();
    }
}
