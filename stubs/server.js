// Stand-in for the school's result server, which can't be had here. Node.js's http module only.
// Serves what the app calls, under both /~resultapp/api/ and /~resultapps/gpk/gpk_w19/, from data.json
// beside it; a feedback form that is sent is kept in memory, so feedback_check answers it after.
// Usage: node stubs/server.js [port]   (listens on 127.0.0.1, port 18453 unless given)
const http = require('http');
const fs = require('fs');
const path = require('path');

const students = JSON.parse(fs.readFileSync(path.join(__dirname, 'data.json'), 'utf8')).students;
const PREFIXES = ['/~resultapp/api/', '/~resultapps/gpk/gpk_w19/'];
const FLAGS = ['copycase', 'feedback', 'feedbacksecond', 'allowawardmarksheet'];

const byEnrollNo = (no) => students.find((s) => s.enroll_no === no);
const escape = (text) => String(text).replace(/[&<>"']/g, (c) => '&#' + c.charCodeAt(0) + ';');

function login(form) {
    const student = students.find((s) => s.username === form.get('username'));
    if (!student || student.password !== form.get('password')) {
        return { status: 'Invalid Username or Password.' };
    }
    const { name, role, feedback } = student;
    return { status: 'Login Successfully.', uname: student.enroll_no, name, role, feedback };
}

function feedbackCheck(form) {
    const student = byEnrollNo(form.get('enroll_no')) || {};
    return Object.fromEntries(FLAGS.map((flag) => [flag, student[flag] || '']));
}

// An unknown student or semester gets no name and no subject, as the app checks.
function result(form) {
    const student = byEnrollNo(form.get('enroll_no'));
    return (student && student.results[form.get('sem1')]) || {};
}

function awardMarksheet(form) {
    const student = byEnrollNo(form.get('enroll_no'));
    return (student && student.award) || {};
}

const QUESTIONS = ['Teaching of the subjects', 'Laboratory and practical work', 'Library and facilities'];

function feedbackPage(query, form) {
    const student = byEnrollNo(query.get('enroll_no'));
    const ftype = query.get('ftype');
    if (!student || (ftype !== '2' && ftype !== '3')) {
        return [404, '<html><body><p>No feedback for this student.</p></body></html>'];
    }
    const title = ftype === '2' ? 'Term End Feedback' : 'Program End Feedback';
    if (query.get('q') === 'feedback_save') {
        if (!QUESTIONS.every((q, i) => ['1', '2', '3', '4', '5'].includes(form.get('q' + i)))) {
            return [400, '<html><body><script>alert("Please answer every question.")</script>'
                + '<a href="javascript:history.back()">Back</a></body></html>'];
        }
        student[ftype === '2' ? 'feedback' : 'feedbacksecond'] = 'Y';
        return [200, '<html><body><script>alert("Thank you, your ' + title + ' is submitted.")</script>'
            + '<p>' + title + ' submitted for ' + escape(student.name) + '.</p></body></html>'];
    }
    const rows = QUESTIONS.map((q, i) => '<p>' + q + ': ' + [1, 2, 3, 4, 5].map((n) =>
        '<label><input type="radio" name="q' + i + '" value="' + n + '">' + n + '</label>').join(' ') + '</p>');
    return [200, '<html><body><h3>' + title + '</h3><p>' + escape(student.name) + ' (' + student.enroll_no + ')</p>'
        + '<form method="post" action="abc.php?q=feedback_save&enroll_no=' + student.enroll_no + '&ftype=' + ftype + '">'
        + rows.join('') + '<input type="submit" value="Submit"></form></body></html>'];
}

const API = {
    'Android/login_apk.php': login,
    'Android/feedback_check.php': feedbackCheck,
    'Android/result_app.php': result,
    'Android/award_marksheet.php': awardMarksheet,
};

const server = http.createServer((request, response) => {
    let body = '';
    request.on('data', (chunk) => { body += chunk; });
    request.on('end', () => {
        const url = new URL(request.url, 'http://localhost');
        const prefix = PREFIXES.find((p) => url.pathname.startsWith(p));
        const name = prefix && url.pathname.slice(prefix.length);
        const form = new URLSearchParams(body);
        if (API[name] && request.method === 'POST') {
            response.writeHead(200, { 'Content-Type': 'application/json' });
            response.end(JSON.stringify(API[name](form)));
        } else if (name === 'abc.php') {
            const [status, html] = feedbackPage(url.searchParams, form);
            response.writeHead(status, { 'Content-Type': 'text/html; charset=utf-8' });
            response.end(html);
        } else {
            response.writeHead(404, { 'Content-Type': 'text/plain' });
            response.end('Not found');
        }
    });
});

server.listen(Number(process.argv[2] || 18453), '127.0.0.1');
