/*
 * Shows a bladder cancer risk questionnaire, turns the checked radio buttons into a points total
 * and a low or high risk message, and records each result. onCreateView binds the option views,
 * builds the helpers, wires the submit button, then reads the saved token from the session. Each
 * press builds 17 question-answer objects, sums points from six of the questions and fills one
 * shared score model. When the connectivity status is Wifi or Mobile, the score is uploaded
 * through the view model, after a login when no token is saved, and it is stored locally only on a
 * SUCCESS reply. Any other status stores it locally straight away with flag 0.
 */
package com.zalravel.bladdercancer.fragments;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.zalravel.bladdercancer.R;
import com.zalravel.bladdercancer.helpers.Datasync;
import com.zalravel.bladdercancer.interfaces.ApiInterface;
import com.zalravel.bladdercancer.model.LoggedInUser;
import com.zalravel.bladdercancer.model.QuestionAnswers;
import com.zalravel.bladdercancer.model.ScoresModel;
import com.zalravel.bladdercancer.model.User;
import com.zalravel.bladdercancer.model.UserModel;
import com.zalravel.bladdercancer.sql.DatabaseHelper;
import com.zalravel.bladdercancer.sql.DatabaseHelperScores;
import com.zalravel.bladdercancer.utils.CustomProgressDialog;
import com.zalravel.bladdercancer.utils.NetworkUtil;
import com.zalravel.bladdercancer.utils.SessionManager;
import com.zalravel.bladdercancer.viewmodels.PreDiabetesViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class AssessmentFragment extends Fragment {
    private final Fragment fragment = this;
    /**
     * Supplies the LiveData for userLogin and addScore. It is obtained in onCreateView and
     * initialised there before the button can be pressed.
     */
    private PreDiabetesViewModel mViewModel;
    /**
     * Holds the score message built on each press. Every branch that stores a score reuses this
     * same text for its toast.
     */
    public TextView result;
    /**
     * Shown while a login or upload is in flight. Each callback branch dismisses it, and failed
     * uploads also use it to show a snackbar.
     */
    private CustomProgressDialog customProgressDialog;
    private AppCompatTextView textViewName;
    /**
     * Source of the token, email and password used on each press. After a successful login it also
     * receives the new user session.
     */
    private SessionManager session;


    // Database Helper
    private DatabaseHelper databaseHelper;
    /**
     * Local store for scores. It is written after a successful upload, with flag 1, or straight
     * away on the offline branch, with flag 0.
     */
    private DatabaseHelperScores databaseHelperScores;



    private List<ScoresModel> scoresModelList;
    private List<UserModel> listScores;
    private User user;
    /**
     * Filled from the login response and handed to the session so that a later press finds a token
     * and skips the login.
     */
    private LoggedInUser loggedInUser;
    private Datasync datasync;
    private UserModel userModel;
    /**
     * One instance reused by every press. Each press overwrites all its fields, including a fresh
     * random id, before it is stored or uploaded.
     */
    private ScoresModel scoresModel;
    private ApiInterface apiInterface;
    private FragmentManager fr;
    /**
     * Static, so every instance of this fragment shares it. It is refreshed in onCreateView and
     * again on each online press, and an empty value sends the press through the login path.
     */
    private static String accessToken = "";


    private static final String TAG = "AssessmentFragment";

    /**
     * Reused for every button press. The click handler adds 17 entries per press and clears the
     * list once the score is stored, the upload ends without success or the login fails.
     */
    private List<QuestionAnswers> questionAnswersList = new ArrayList<QuestionAnswers>();
    private RadioButton q19option1;
    private RadioButton q19option2;
    private RadioButton q19option3;
    private RadioButton q19option4;
    private RadioButton q18option1;
    private RadioButton q18option2;
    private RadioButton q18option3;
    private RadioButton q18option4;
    private RadioButton q18option5;
    private RadioButton q18option6;
    private RadioButton q18option7;
    private RadioButton q17option1;
    private RadioButton q17option2;
    private RadioButton q17option3;
    private RadioButton q17option4;
    private RadioButton q16option1;
    private RadioButton q16option2;
    private RadioButton q16option3;
    private RadioButton q16option4;
    private RadioButton q16option5;
    private RadioButton q16option6;
    private RadioButton q16option7;
    private RadioButton q15option1;
    private RadioButton q15option2;
    private RadioButton q15option3;
    private RadioButton q15option4;
    private RadioButton q14option1;
    private RadioButton q14option2;
    private RadioButton q14option3;
    private RadioButton q14option4;
    private RadioButton q13option1;
    private RadioButton q13option2;
    /**
     * Submit button. Its listener does all the scoring, message building and storing.
     */
    private AppCompatButton button;
    private RadioButton q13option3;
    private RadioButton q13option4;
    private RadioButton q12option1;
    private RadioButton q12option2;
    private RadioButton q12option3;
    private RadioButton q12option4;
    private RadioButton q11option1;
    private RadioButton q11option2;
    private RadioButton q11option3;
    private RadioButton q11option4;
    private RadioButton q10option1;
    private RadioButton q10option2;
    private RadioButton q10option3;
    private RadioButton q10option4;
    private RadioButton q9option1;
    private RadioButton q9option2;
    private RadioButton q9option3;
    private RadioButton q9option4;
    private RadioButton q8option1;
    private RadioButton q8option2;
    private RadioButton q8option3;
    private RadioButton q8option4;
    private RadioButton q7option1;
    private RadioButton q7option2;
    private RadioButton q7option3;
    private RadioButton q7option4;
    private RadioButton q7option5;
    private RadioButton q7option6;
    private RadioButton q7option7;
    private RadioButton q7option8;
    private RadioButton q7option9;
    private RadioButton q7option10;
    private RadioButton q7option11;
    private RadioButton q7option12;
    private RadioButton q7option13;
    private RadioButton q7option14;
    private RadioButton q7option15;
    private RadioButton q7option16;
    private RadioButton q7option17;
    private RadioButton q7option18;
    private RadioButton q7option19;
    private RadioButton q7option20;
    private RadioButton q7option21;
    private RadioButton q7option22;
    private RadioButton q7option23;
    private RadioButton q7option24;
    private RadioButton q6option1;
    private RadioButton q6option2;
    private RadioButton q6option3;
    private RadioButton q6option4;
    private RadioButton q6option5;
    private RadioButton q5option1;
    private RadioButton q5option2;
    private RadioButton q5option3;
    private RadioButton q5option4;
    private RadioButton q5option5;
    private RadioButton q5option6;
    private RadioButton q5option7;
    private RadioButton q4option1;
    private RadioButton q4option2;
    private RadioButton q4option3;
    private RadioButton q4option4;
    private RadioButton q3option1;
    private RadioButton q3option2;
    private RadioButton q3option3;
    private RadioButton q3option4;
    private RadioButton q2option1;
    private RadioButton q2option2;
    private RadioButton q2option3;
    private RadioButton q2option4;
    private RadioButton q1option1;
    private RadioButton q1option2;
    private RadioButton q1option3;
    private RadioButton q1option4;
    /**
     * Decimal text of the points total from the last press, for example "7". It is given to both
     * the user object and the score model.
     */
    private String score;
    private RadioButton q20option1;
    private RadioButton q20option2;
    private RadioButton q20option3;
    private RadioButton q20option4;
    private RadioButton q21option1;
    private RadioButton q21option2;
    private RadioButton q21option3;
    private RadioButton q21option4;

    /**
     * The framework recreates fragments through a public no-argument constructor, so any setup
     * belongs in the lifecycle methods and not here.
     */
    public AssessmentFragment() {
       // Required empty public constructor
    }
    /**
     * Order matters: the button and option views must be bound before the listener is attached,
     * because the handler reads those fields on every press. The session is created after wiring,
     * which works only because the handler reads it at click time and never during setup.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching it here as well would add it twice.
        View root = inflater.inflate(R.layout.activity_assessment, container, false);
        inflater.inflate(R.layout.toast_layout, root.findViewById(R.id.toast_root));
        button = root.findViewById(R.id.btnDisplay);
        initViews(root);
        initObjects();
        addListenerOnButtonClick();

        // ViewModel
        mViewModel = ViewModelProviders.of(this).get(PreDiabetesViewModel.class);
        mViewModel.init();
        session = new SessionManager(getContext());
        // The token loaded here is only a starting value, because the click handler reads it again
        // from the session before each online upload.
        accessToken = session.getToken();
        Log.d(TAG, "Token loaded");
        return root;
    }

    /**
     * Binds each option the click handler reads by its id in the inflated layout. The handler
     * calls isChecked on these fields, so an option added to the handler needs a matching lookup
     * here.
     */
    private void initViews(View root) {
        q1option1 = root.findViewById(R.id.q1option1);
        q1option2 = root.findViewById(R.id.q1option2);
        q2option1 = root.findViewById(R.id.q2option1);
        q2option2 = root.findViewById(R.id.q2option2);
        q2option3 = root.findViewById(R.id.q2option3);
        q2option4 = root.findViewById(R.id.q2option4);
        q3option1 = root.findViewById(R.id.q3option1);
        q3option2 = root.findViewById(R.id.q3option2);
        q4option1 = root.findViewById(R.id.q4option1);
        q4option2 = root.findViewById(R.id.q4option2);
        q5option1 = root.findViewById(R.id.q5option1);
        q5option2 = root.findViewById(R.id.q5option2);
        q5option3 = root.findViewById(R.id.q5option3);
        q5option4 = root.findViewById(R.id.q5option4);
        q5option5 = root.findViewById(R.id.q5option5);
        q5option6 = root.findViewById(R.id.q5option6);
        q5option7 = root.findViewById(R.id.q5option7);

        q6option1 = root.findViewById(R.id.q6option1);
        q6option2 = root.findViewById(R.id.q6option2);
        q6option3 = root.findViewById(R.id.q6option3);
        q6option4 = root.findViewById(R.id.q6option4);
        q6option5 = root.findViewById(R.id.q6option5);

        q7option1 = root.findViewById(R.id.q7option1);
        q7option2 = root.findViewById(R.id.q7option2);
        q7option3 = root.findViewById(R.id.q7option3);
        q7option4 = root.findViewById(R.id.q7option4);
        q7option5 = root.findViewById(R.id.q7option5);
        q7option6 = root.findViewById(R.id.q7option6);
        q7option7 = root.findViewById(R.id.q7option7);
        q7option8 = root.findViewById(R.id.q7option8);
        q7option9 = root.findViewById(R.id.q7option9);
        q7option10 = root.findViewById(R.id.q7option10);
        q7option11 = root.findViewById(R.id.q7option11);
        q7option12 = root.findViewById(R.id.q7option12);
        q7option13 = root.findViewById(R.id.q7option13);
        q7option14 = root.findViewById(R.id.q7option14);
        q7option15 = root.findViewById(R.id.q7option15);
        q7option16 = root.findViewById(R.id.q7option16);
        q7option17 = root.findViewById(R.id.q7option17);
        q7option18 = root.findViewById(R.id.q7option18);
        q7option19 = root.findViewById(R.id.q7option19);
        q7option20 = root.findViewById(R.id.q7option20);
        q7option21 = root.findViewById(R.id.q7option21);
        q7option22 = root.findViewById(R.id.q7option22);
        q7option23 = root.findViewById(R.id.q7option23);
        q7option24 = root.findViewById(R.id.q7option24);


        q8option1 = root.findViewById(R.id.q8option1);
        q8option2 = root.findViewById(R.id.q8option2);
        q8option3 = root.findViewById(R.id.q8option3);
        q8option4 = root.findViewById(R.id.q8option4);


        q9option1 = root.findViewById(R.id.q9option1);
        q9option2 = root.findViewById(R.id.q9option2);

        q10option1 = root.findViewById(R.id.q10option1);
        q10option2 = root.findViewById(R.id.q10option2);
        q10option3 = root.findViewById(R.id.q10option3);
        q10option4 = root.findViewById(R.id.q10option4);

        q11option1 = root.findViewById(R.id.q11option1);
        q11option2 = root.findViewById(R.id.q11option2);


        q12option1 = root.findViewById(R.id.q12option1);
        q12option2 = root.findViewById(R.id.q12option2);

        q13option1 = root.findViewById(R.id.q13option1);
        q13option2 = root.findViewById(R.id.q13option2);


        q14option1 = root.findViewById(R.id.q14option1);
        q14option2 = root.findViewById(R.id.q14option2);
        q14option3 = root.findViewById(R.id.q14option3);

        q15option1 = root.findViewById(R.id.q15option1);
        q15option2 = root.findViewById(R.id.q15option2);
        q15option3 = root.findViewById(R.id.q15option3);
        q15option4 = root.findViewById(R.id.q15option4);


        q16option1 = root.findViewById(R.id.q16option1);
        q16option2 = root.findViewById(R.id.q16option2);
        q16option3 = root.findViewById(R.id.q16option3);


        q17option1 = root.findViewById(R.id.q17option1);
        q17option2 = root.findViewById(R.id.q17option2);



        // The view that displays the total and the risk message.
        result = root.findViewById(R.id.result);
    }


    /**
     * Both database helpers get the application context, so they do not hold on to the activity.
     * Datasync and the progress dialog take the activity itself. getActivity() is dereferenced, so
     * this must run while the fragment is attached, as it does from onCreateView.
     */
    private void initObjects() {
        databaseHelper = new DatabaseHelper(getActivity().getApplicationContext());
        databaseHelperScores = new DatabaseHelperScores(getActivity().getApplicationContext());

        user = new User();
        userModel = new UserModel();
        scoresModel = new ScoresModel();
        datasync = new Datasync(getActivity());
        loggedInUser = new LoggedInUser();
        customProgressDialog = new CustomProgressDialog(getActivity());
        listScores = new ArrayList<>();
        scoresModelList = new ArrayList<>();
    }

    /**
     * The handler follows the same steps on every press: read the checked options, sum the points,
     * show the message, fill the score model, then store or upload. All stored data comes from the
     * view state at the moment of the press.
     */
    public void addListenerOnButtonClick() {


        button.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                // Only questions 6, 8, 10, 14, 15 and 16 add points, so the total runs from 0 up
                // to 4+3+3+3+3+2 = 18. All other questions are recorded but add nothing.
                int value=0;

                // for question #1
                QuestionAnswers questionAnswer1 = new QuestionAnswers();
                if (q1option1.isChecked()) {
                    questionAnswer1.setAnswer(q1option1.getText().toString());
                }
                else if (q1option2.isChecked()) {
                    questionAnswer1.setAnswer(q1option2.getText().toString());
                }
                questionAnswer1.setQuestionId(1);

                //  for question #2
                QuestionAnswers questionAnswer2 = new QuestionAnswers();
                // String.valueOf on a String gives back the same text, so these answers match the
                // plain toString() form used for question 1.
                if (q2option1.isChecked()) {
                    questionAnswer2.setAnswer(String.valueOf(q2option1.getText().toString()));
                } else if (q2option2.isChecked()) {
                    questionAnswer2.setAnswer(String.valueOf(q2option2.getText().toString()));
                } else if (q2option3.isChecked()) {
                    questionAnswer2.setAnswer(String.valueOf(q2option3.getText().toString()));
                } else if (q2option4.isChecked()) {
                    questionAnswer2.setAnswer(String.valueOf(q2option4.getText().toString()));
                }
                questionAnswer2.setQuestionId(2);

                //  for question #3
                QuestionAnswers questionAnswer3 = new QuestionAnswers();
                if (q3option1.isChecked()) {
                    questionAnswer3.setAnswer(q3option1.getText().toString());
                }
                else if (q3option2.isChecked()) {
                    questionAnswer3.setAnswer(String.valueOf(q3option2.getText().toString()));
                }
                questionAnswer3.setQuestionId(3);

                // for question #4
                QuestionAnswers questionForSymptoms4 = new QuestionAnswers();
                if (q4option1.isChecked()) {
                    questionForSymptoms4.setAnswer(q4option1.getText().toString());
                }
                else if (q4option2.isChecked()) {
                    questionForSymptoms4.setAnswer(String.valueOf(q4option2.getText().toString()));
                }
                questionForSymptoms4.setQuestionId(4);

                QuestionAnswers question5 = new QuestionAnswers();
                if (q5option1.isChecked()) {
                    question5.setAnswer(String.valueOf(q5option1.getText().toString()));
                } else if (q5option2.isChecked()) {
                    question5.setAnswer(String.valueOf(q5option2.getText().toString()));
                } else if (q5option3.isChecked()) {
                    question5.setAnswer(String.valueOf(q5option3.getText().toString()));
                } else if (q5option4.isChecked()) {
                    question5.setAnswer(String.valueOf(q5option4.getText().toString()));
                } else if (q5option5.isChecked()) {
                    question5.setAnswer(String.valueOf(q5option5.getText().toString()));
                } else if (q5option6.isChecked()) {
                    question5.setAnswer(String.valueOf(q5option6.getText().toString()));
                } else if (q5option7.isChecked()) {
                    question5.setAnswer(String.valueOf(q5option7.getText().toString()));
                }
                question5.setQuestionId(5);

                QuestionAnswers question6 = new QuestionAnswers();
                // Question 6 scores by option position, from 0 for the first option to 4 for the
                // fifth. An unchecked question 6 adds 0, the same as the first option.
                if (q6option1.isChecked()) {
                    question6.setAnswer(String.valueOf(q6option1.getText().toString()));
                    value += 0;
                } else if (q6option2.isChecked()) {
                    question6.setAnswer(String.valueOf(q6option2.getText().toString()));
                    value += 1;
                } else if (q6option3.isChecked()) {
                    question6.setAnswer(String.valueOf(q6option3.getText().toString()));
                    value += 2;
                } else if (q6option4.isChecked()) {
                    question6.setAnswer(String.valueOf(q6option4.getText().toString()));
                    value += 3;
                } else if (q6option5.isChecked()) {
                    question6.setAnswer(String.valueOf(q6option5.getText().toString()));
                    value += 4;
                }
                question6.setQuestionId(6);

                QuestionAnswers question7 = new QuestionAnswers();
                // Question 7 has 24 options, none of which add points; only the chosen text is
                // kept.
                if (q7option1.isChecked()) {
                    question7.setAnswer(String.valueOf(q7option1.getText().toString()));
                } else if (q7option2.isChecked()) {
                    question7.setAnswer(String.valueOf(q7option2.getText().toString()));
                } else if (q7option3.isChecked()) {
                    question7.setAnswer(String.valueOf(q7option3.getText().toString()));
                } else if (q7option4.isChecked()) {
                    question7.setAnswer(String.valueOf(q7option4.getText().toString()));
                } else if (q7option5.isChecked()) {
                    question7.setAnswer(String.valueOf(q7option5.getText().toString()));
                } else if (q7option6.isChecked()) {
                    question7.setAnswer(String.valueOf(q7option6.getText().toString()));
                } else if (q7option7.isChecked()) {
                    question7.setAnswer(String.valueOf(q7option7.getText().toString()));
                } else if (q7option8.isChecked()) {
                    question7.setAnswer(String.valueOf(q7option8.getText().toString()));
                } else if (q7option9.isChecked()) {
                    question7.setAnswer(String.valueOf(q7option9.getText().toString()));
                }

                else if (q7option10.isChecked()) {
                    question7.setAnswer(String.valueOf(q7option10.getText().toString()));
                } else if (q7option11.isChecked()) {
                    question7.setAnswer(String.valueOf(q7option11.getText().toString()));
                } else if (q7option12.isChecked()) {
                    question7.setAnswer(String.valueOf(q7option12.getText().toString()));
                } else if (q7option13.isChecked()) {
                    question7.setAnswer(String.valueOf(q7option13.getText().toString()));
                }
                else if (q7option14.isChecked()) {
                    question7.setAnswer(String.valueOf(q7option14.getText().toString()));
                } else if (q7option15.isChecked()) {
                    question7.setAnswer(String.valueOf(q7option15.getText().toString()));
                } else if (q7option16.isChecked()) {
                    question7.setAnswer(String.valueOf(q7option16.getText().toString()));
                } else if (q7option17.isChecked()) {
                    question7.setAnswer(String.valueOf(q7option17.getText().toString()));
                }
                else if (q7option18.isChecked()) {
                    question7.setAnswer(String.valueOf(q7option18.getText().toString()));
                } else if (q7option19.isChecked()) {
                    question7.setAnswer(String.valueOf(q7option19.getText().toString()));
                } else if (q7option20.isChecked()) {
                    question7.setAnswer(String.valueOf(q7option20.getText().toString()));
                } else if (q7option21.isChecked()) {
                    question7.setAnswer(String.valueOf(q7option21.getText().toString()));
                }
                else if (q7option22.isChecked()) {
                    question7.setAnswer(String.valueOf(q7option22.getText().toString()));
                } else if (q7option23.isChecked()) {
                    question7.setAnswer(String.valueOf(q7option23.getText().toString()));
                } else if (q7option24.isChecked()) {
                    question7.setAnswer(String.valueOf(q7option24.getText().toString()));
                }
                question7.setQuestionId(7);


                QuestionAnswers question8 = new QuestionAnswers();
                // Question 8 scores 0 to 3 by option position, like question 10 below.
                if (q8option1.isChecked()) {
                    value+=0;
                    question8.setAnswer(String.valueOf(q8option1.getText().toString()));
                } else if (q8option2.isChecked()) {
                    value+=1;
                    question8.setAnswer(String.valueOf(q8option2.getText().toString()));
                } else if (q8option3.isChecked()) {
                    value+=2;
                    question8.setAnswer(String.valueOf(q8option3.getText().toString()));
                } else if (q8option4.isChecked()) {
                    value += 3;
                    question8.setAnswer(String.valueOf(q8option4.getText().toString()));
                }

                question8.setQuestionId(8);

                QuestionAnswers question9 = new QuestionAnswers();
                if (q9option1.isChecked()) {
                    question9.setAnswer(String.valueOf(q9option1.getText().toString()));
                } else if (q9option2.isChecked()) {
                    question9.setAnswer(String.valueOf(q9option2.getText().toString()));
                }
                question9.setQuestionId(9);

                QuestionAnswers question10 = new QuestionAnswers();
                if (q10option1.isChecked()) {
                    value+=0;
                    question10.setAnswer(String.valueOf(q10option1.getText().toString()));
                } else if (q10option2.isChecked()) {
                    value+=1;
                    question10.setAnswer(String.valueOf(q10option2.getText().toString()));
                } else if (q10option3.isChecked()) {
                    value+=2;
                    question10.setAnswer(String.valueOf(q10option3.getText().toString()));
                } else if (q10option4.isChecked()) {
                    value += 3;
                    question10.setAnswer(String.valueOf(q10option4.getText().toString()));
                }
                question10.setQuestionId(10);

                QuestionAnswers question11 = new QuestionAnswers();
                if (q11option1.isChecked()) {
                    question11.setAnswer(String.valueOf(q11option1.getText().toString()));
                } else if (q11option2.isChecked()) {
                    question11.setAnswer(String.valueOf(q11option2.getText().toString()));
                }
                question11.setQuestionId(11);

                QuestionAnswers question12 = new QuestionAnswers();
                if (q12option1.isChecked()) {
                    question12.setAnswer(String.valueOf(q12option1.getText().toString()));
                } else if (q12option2.isChecked()) {
                    question12.setAnswer(String.valueOf(q12option2.getText().toString()));
                }
                question12.setQuestionId(12);

                QuestionAnswers question13 = new QuestionAnswers();
                if (q13option1.isChecked()) {
                    question13.setAnswer(String.valueOf(q13option1.getText().toString()));
                } else if (q13option2.isChecked()) {
                    question13.setAnswer(String.valueOf(q13option2.getText().toString()));
                }
                question13.setQuestionId(13);

                QuestionAnswers question14 = new QuestionAnswers();
                // Questions 14 to 16 score in reverse, so the first option is worth the most.
                // Question 14 gives 3, 2 or 0 and has no option worth 1. Question 15 gives 3 down
                // to 0, and question 16 gives 2 down to 0.
                if (q14option1.isChecked()) {
                    value+=3;
                    question14.setAnswer(String.valueOf(q14option1.getText().toString()));
                } else if (q14option2.isChecked()) {
                    value+=2;
                    question14.setAnswer(String.valueOf(q14option2.getText().toString()));
                }
                else if (q14option3.isChecked()) {
                    value+=0;
                    question14.setAnswer(String.valueOf(q14option3.getText().toString()));
                }
                question14.setQuestionId(14);

                QuestionAnswers question15 = new QuestionAnswers();
                if (q15option1.isChecked()) {
                    value+=3;
                    question15.setAnswer(String.valueOf(q15option1.getText().toString()));
                } else if (q15option2.isChecked()) {
                    value+=2;
                    question15.setAnswer(String.valueOf(q15option2.getText().toString()));
                }
                else if (q15option3.isChecked()) {
                    value+=1;
                    question15.setAnswer(String.valueOf(q15option3.getText().toString()));
                }
                else if (q15option4.isChecked()) {
                    value+=0;
                    question15.setAnswer(String.valueOf(q15option4.getText().toString()));
                }
                question15.setQuestionId(15);


                QuestionAnswers question16 = new QuestionAnswers();
                if (q16option1.isChecked()) {
                    value+=2;
                    question16.setAnswer(String.valueOf(q16option1.getText().toString()));
                } else if (q16option2.isChecked()) {
                    value+=1;
                    question16.setAnswer(String.valueOf(q16option2.getText().toString()));
                }
                else if (q16option3.isChecked()) {
                    value+=0;
                    question16.setAnswer(String.valueOf(q16option3.getText().toString()));
                }
                question16.setQuestionId(16);

                QuestionAnswers question17 = new QuestionAnswers();
                if (q17option1.isChecked()) {
                    question17.setAnswer(String.valueOf(q17option1.getText().toString()));

                } else if (q17option2.isChecked()) {
                    question17.setAnswer(String.valueOf(q17option2.getText().toString()));

                }

                question17.setQuestionId(17);


                // Totals of 6 or less count as low risk. For example, q6 option 3 (2) + q8 option
                // 2 (1) + q10 option 1 (0) + q14 option 2 (2) + q15 option 3 (1) + q16 option 2
                // (1) = 7, which falls in the high risk branch.
                if(value<=6)
                {
                    // Clearing before append replaces the previous press's message instead of
                    // adding to it.
                    result.setText("");
                    result.append("Your Total Score is: " + value+". Low Risk. You have low risk of bladder cancer. You look good for now. Conducted re-assessments from time to time to mitigate risks." );
                }
                else
                {
                    result.setText("");
                    result.append("Your Total Score is: "+value+". High Risk. You are at risk of bladder cancer. Please consult a doctor at the earliest for taking appropriate next steps.");
                }

                // Converted once here, so the score model, the user object and the message all
                // show the same number.
                score=Integer.toString(value);
                user.setScore(score);
                user.setCreatedAt(user.getCreatedAt());


                // The score model carries the entries in this list order, and each entry keeps its
                // own question id alongside its answer.
                questionAnswersList.add(questionAnswer1);
                questionAnswersList.add(questionAnswer2);
                questionAnswersList.add(questionAnswer3);
                questionAnswersList.add(questionForSymptoms4);
                questionAnswersList.add(question5);
                questionAnswersList.add(question6);
                questionAnswersList.add(question7);
                questionAnswersList.add(question8);
                questionAnswersList.add(question9);
                questionAnswersList.add(question10);
                questionAnswersList.add(question11);

                questionAnswersList.add(question13);
                questionAnswersList.add(question12);
                questionAnswersList.add(question14);
                questionAnswersList.add(question15);
                questionAnswersList.add(question16);
                questionAnswersList.add(question17);


                // A new random id on every press gives each stored or uploaded score its own id,
                // even though the same model object is reused.
                scoresModel.setScoreId(UUID.randomUUID().toString());
                scoresModel.setDateTime(NetworkUtil.getCurrentDate());
                scoresModel.setAppId("2020033");
                scoresModel.setAppVersion("1.2");
                scoresModel.setScore(score);
                scoresModel.setEmail(session.getEmail());
                // The flag is reset to 1 on every press. The offline branch lowers it to 0, and
                // this reset keeps that 0 from carrying into a later online press.
                scoresModel.setFlag(1);
                // The model receives the shared list field itself, and the later clear() calls act
                // on that same list.
                scoresModel.setQuestionAnswers(questionAnswersList);

                    Log.d(TAG, "Inserting Score Model: "+scoresModel);
                    // Only the exact strings "Wifi" and "Mobile" count as online; any other status
                    // goes to the local-only branch below.
                    String networkStatus = NetworkUtil.getConnectivityStatusString(getActivity());
                    if (networkStatus.equals("Wifi") || networkStatus.equals("Mobile")) {
                        // Shown before either network call. Every branch of the callbacks below
                        // dismisses it, including the null-response cases.
                        customProgressDialog.showProgressDialog();
                        // Read again on each press, so a token saved by an earlier successful
                        // login takes this press down the direct upload path.
                        accessToken = session.getToken();
                        Log.d(TAG, "User saved Token loaded");

                        // With no saved token, the press logs in with the email and password held
                        // in the session, and the upload runs only inside the login callback.
                        if(accessToken.equals("")) {
                            // no saved token: log in first, then upload the score
                            userModel.setAppId("2020033");
                            userModel.setEmail(session.getEmail());
                            userModel.setPassword(session.getPassword());

                            // The observer's lifecycle owner is the fragment's view, so the
                            // callback is removed with the view rather than kept by the activity.
                            mViewModel.userLogin(userModel).observe(AssessmentFragment.this.getViewLifecycleOwner(), response -> {
                                // A null login response is handled like a failed login: the dialog
                                // is dismissed and the answers are cleared.
                                if (response != null) {

                                    Log.d("Lead Data: ", "" + response.getResponse());
                                    // Only the exact status "SUCCESS" counts as logged in; any
                                    // other status falls to the failure branch.
                                    if (response.getStatus().equals("SUCCESS")) {
                                        Log.d(TAG, "User successfully logged in on cloud server");
                                        UserModel responseUser = response.getResponse();
                                        // calling session methods for saving user session
                                        loggedInUser.setAppID("2020033");
                                        loggedInUser.setAppVersion("1.2");
                                        loggedInUser.setEmailId(responseUser.getEmail());
                                        loggedInUser.setPassword(responseUser.getPassword());
                                        loggedInUser.setDisplayName(responseUser.getFirstName()+" "+responseUser.getLastName());
                                        // The session is saved before the token is read back, so
                                        // the upload below uses whatever token the session holds
                                        // after this login.
                                        session.saveUserSession(loggedInUser);
                                        accessToken = session.getToken();

                                        /*
                                        if Login Successful, function calling to synchronized scores.*/

                                        mViewModel.addScore(scoresModel,accessToken).observe(getViewLifecycleOwner(), standardResponse -> {
                                            if (standardResponse != null) {
                                                Log.d(TAG, " Add Score Result" + standardResponse.getResponse());
                                                if (standardResponse.getStatus().equals("SUCCESS")) {
                                                    // The local copy is written only after the server
                                                    // reports SUCCESS, so on this path it keeps flag 1.
                                                    databaseHelperScores.addScore(scoresModel);
                                                    questionAnswersList.clear();
                                                    customProgressDialog.dismissProgressDialog();
                                                    Toast.makeText(getActivity(), result.getText(), Toast.LENGTH_LONG).show();

                                                } else {
                                                    customProgressDialog.dismissProgressDialog();
                                                    Log.d(TAG, "Score Error: " + standardResponse.getMessage());
                                                    // The snackbar is anchored to the pressed button's
                                                    // view, which is the view passed into onClick.
                                                    customProgressDialog.snackBar(view, getString(R.string.something_wrong));
                                                    questionAnswersList.clear();

                                                }
                                            } else {
                                                customProgressDialog.dismissProgressDialog();
                                                customProgressDialog.snackBar(view, getString(R.string.something_wrong));
                                                questionAnswersList.clear();
                                            }
                                        });

                                    } else {
                                        // When the login fails, the score is neither uploaded nor
                                        // written locally. The message stays on screen, and
                                        // clearing the list lets the next press start from 17
                                        // fresh entries.
                                        customProgressDialog.dismissProgressDialog();
                                        Log.d(TAG, "Login Error: " + getString(R.string.bad_request));
                                        questionAnswersList.clear();

                                    }

                                } else {
                                    customProgressDialog.dismissProgressDialog();
                                    Log.d(TAG, "Login Error: " + getString(R.string.bad_request));
                                    questionAnswersList.clear();

                                }
                            });

                        }
                        else
                        {



                            // already logged in: upload the score with the saved token

                            mViewModel.addScore(scoresModel,accessToken).observe(getViewLifecycleOwner(), standardResponse -> {
                                if (standardResponse != null) {
                                    Log.d(TAG, " Add Score Result" + standardResponse.getResponse());
                                    if (standardResponse.getStatus().equals("SUCCESS")) {
                                        databaseHelperScores.addScore(scoresModel);
                                        questionAnswersList.clear();
                                        customProgressDialog.dismissProgressDialog();
                                        Toast.makeText(getActivity(), result.getText(), Toast.LENGTH_LONG).show();
                                    } else {
                                        customProgressDialog.dismissProgressDialog();
                                        Log.d(TAG, "Score Error: " + standardResponse.getMessage());
                                        customProgressDialog.snackBar(view, getString(R.string.something_wrong));
                                        questionAnswersList.clear();

                                    }
                                } else {
                                    customProgressDialog.dismissProgressDialog();
                                    customProgressDialog.snackBar(view, getString(R.string.something_wrong));
                                    questionAnswersList.clear();
                                }
                            });
                        }

                    } else {
                        // inserting score on local database
                        Log.d(TAG, "Score added on local DB "+scoresModel);
                        // Flag 0 marks a score saved without an upload. The online path leaves it
                        // at the 1 set earlier in this press.
                        scoresModel.setFlag(0);
                        databaseHelperScores.addScore(scoresModel);
                        questionAnswersList.clear();
                        Toast.makeText(getActivity(), result.getText(), Toast.LENGTH_LONG).show();

                    }



            }

        });
    }

    /**
     * Builds a centred, long-lasting toast from the custom layout, with the given text and a fixed
     * icon. It inflates the layout against the activity's toast_root view and needs the fragment
     * to be attached, because getActivity() is dereferenced.
     */
    public void showToast(final String toast)
    {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_layout,
                                getActivity().findViewById(R.id.toast_root));
        TextView toastText = layout.findViewById(R.id.toast_text);
        ImageView imageView = layout.findViewById(R.id.toast_image);
        toastText.setText(toast);
        imageView.setImageResource(R.drawable.ic_question_answer_24dp);
        // The toast is built with the application context, while the layout it shows was inflated
        // from the activity.
        Toast toastMessage = new Toast(getActivity().getApplicationContext());
        toastMessage.setGravity(Gravity.CENTER, 0, 0);
        toastMessage.setDuration(Toast.LENGTH_LONG);
        toastMessage.setView(layout);
        toastMessage.show();
    }
}
